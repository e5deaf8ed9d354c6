package com.miletor.urbi.online

import android.view.LayoutInflater
import android.view.ViewGroup
import app.location.BaseFragment
import app.ui.tickets.TicketTeasingBlock

/** The "buy a ticket" card ending the tickets pager: a TicketTeasingBlock added to the pager. */
class TeasingCardHolder(private val parent: ViewGroup, layoutInflater: LayoutInflater) : TicketViewBlock(parent, layoutInflater) {
    private lateinit var block: TicketTeasingBlock
    override val container: ViewGroup get() = block.getFieldView()

    fun bindTeasing(f: BaseFragment, onClick: () -> Unit) {
        block = TicketTeasingBlock(parent, f, App.getTranslation("tickets_screen_jcl_teasing_title"),
            App.getTranslation("tickets_screen_jcl_teasing_desc"), onClick)
        container.tag = this
    }
}
