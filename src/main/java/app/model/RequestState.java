/*
 * Interprets a request's JSON state code as an ApprovalStatus and decides once, at construction,
 * whether it counts as approved.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestState {
    private final boolean approved;
    private final JSONObject json;

    public RequestState(JSONObject js) {
        boolean stateApproved;
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        // Both APPROVED (2) and APPROVED_V2 (4) count as approved; PENDING, REJECTED and an
        // unknown code, which maps to null, do not. A missing state key throws here, so
        // construction fails.
        if (getState() != ApprovalStatus.APPROVED && getState() != ApprovalStatus.APPROVED_V2) {
            stateApproved = false;
        } else {
            stateApproved = true;
        }
        this.approved = stateApproved;
    }

    public final ApprovalStatus getState() {
        try {
            return ApprovalStatus.Companion.fromCode(this.json.getInt("state"));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final boolean isApproved() {
        return this.approved;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
