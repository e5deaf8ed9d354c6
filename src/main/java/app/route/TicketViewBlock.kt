package app.route

// A route-type filter tab of TabSelector: its icon, the route type it stands for, and whether it is on.
class TicketViewBlock(val iconRes: Int, val id: Int) {
    var isSelected = false
}
