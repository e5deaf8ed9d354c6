/*
 * Base for ticket view blocks: a layout is inflated against the parent at construction, and
 * unbind() clears the click listener and tag of the subclass's container.
 */
package com.miletor.urbi.online

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ids.IdConstants

abstract class TicketViewBlock(parent: ViewGroup, layoutInflater: LayoutInflater) {
    private val rootView: ViewGroup = CustomResources.Companion.inflate2(layoutInflater, IdConstants.item_purchased_ticket, parent) as ViewGroup

    abstract val container: ViewGroup

    open fun unbind() {
        container.setOnClickListener(null)
        container.tag = null
    }
}
