package com.miletor.urbi.online

import android.view.LayoutInflater
import android.view.ViewGroup
import app.location.BaseFragment
import app.ui.tickets.TicketPclRequestBlock

/** The pass request card ending the passes pager: a TicketPclRequestBlock added to the pager. */
class RequestCardHolder(private val app: App, private val parent: ViewGroup, layoutInflater: LayoutInflater) : TicketViewBlock(parent, layoutInflater) {
    private lateinit var block: TicketPclRequestBlock
    override val container: ViewGroup get() = block.getFieldView()

    fun bindRequest(f: BaseFragment, onClick: () -> Unit) {
        block = TicketPclRequestBlock(parent, f, app, App.getTranslation("tickets_screen_pcl_teasing_title"), null, onClick)
        container.tag = this
    }
}
