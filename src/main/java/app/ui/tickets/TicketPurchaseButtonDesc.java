/*
 * Immutable label-and-layout pair describing a ticket block button, with value equality over both
 * fields.
 */
package app.ui.tickets;

import kotlin.jvm.internal.Intrinsics;

public final class TicketPurchaseButtonDesc {
    private final String name;
    private final int layout;

    public TicketPurchaseButtonDesc(String name, int layout) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.layout = layout;
    }

    public final int getLayout() {
        return this.layout;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Equal only when both name and layout match; name cannot be null because the constructor
     * checks it.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TicketPurchaseButtonDesc)) {
            return false;
        }
        TicketPurchaseButtonDesc ticketPurchaseButtonDesc = (TicketPurchaseButtonDesc) obj;
        return Intrinsics.areEqual(this.name, ticketPurchaseButtonDesc.name) && this.layout == ticketPurchaseButtonDesc.layout;
    }

    public int hashCode() {
        // Layout's hash plus 31 times the name's hash; for name "a" (hash 97) and layout 2 this is
        // 2 + 3007 = 3009.
        return Integer.hashCode(this.layout) + (this.name.hashCode() * 31);
    }

    public String toString() {
        return "TicketPurchaseButtonDesc(name=" + this.name + ", layout=" + this.layout + ")";
    }
}
