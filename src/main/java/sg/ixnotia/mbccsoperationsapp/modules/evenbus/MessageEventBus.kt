/*
 * Carries a required type with an optional text, number or object payload; each constructor fills
 * only its own fields and leaves the rest null or 0.
 */
package sg.ixnotia.mbccsoperationsapp.modules.evenbus

class MessageEventBus {
    var type: MessageTypeEventBus? = null
    var message: String? = null
    /**
     * Stays 0 unless a constructor sets it, so a sent 0 looks the same as no number.
     */
    var intValue: Int = 0
    var `object`: Any? = null

    constructor(type: MessageTypeEventBus) {
        this.type = type
    }

    constructor(type: MessageTypeEventBus, message: String?) {
        this.type = type
        this.message = message
    }

    constructor(type: MessageTypeEventBus, intVal: Int) {
        this.type = type
        this.intValue = intVal
    }

    constructor(type: MessageTypeEventBus, message: String, intValue: Int) {
        this.type = type
        this.message = message
        this.intValue = intValue
    }

    constructor(type: MessageTypeEventBus, `object`: Any) {
        this.type = type
        this.`object` = `object`
    }
}
