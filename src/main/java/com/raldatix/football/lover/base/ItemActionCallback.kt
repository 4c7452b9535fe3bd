/*
 * Lets a list adapter report an action on one item, with its ActionTypeEnum, back to the screen
 * that owns the list.
 */
package com.raldatix.football.lover.base

interface ItemActionCallback<T> {
    fun onAction(obj: T, actionType: ActionTypeEnum)
}
