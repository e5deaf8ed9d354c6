package app.basket

/** Which list TicketBottomSheet shows first. */
enum class TicketOption { TICKET_TYPE_OPTION, TICKET_BASE_CATEGORY_OPTION, TICKET_PCL_CATEGORY_OPTION }

/** The ticket kind picked in TicketBottomSheet's first step: single tickets or a pass. */
enum class Zone { BASE_TICKET, PCL_TICKET }
