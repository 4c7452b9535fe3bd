/*
 * Names the kind of action a list item reports to its callback: a click or a delete.
 */
package com.raldatix.football.lover.base

enum class ActionTypeEnum {
    CLICK, DELETE
}
