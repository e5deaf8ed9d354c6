package app.model;

import a4.b_2;

import h4.g_2;

public enum RequestStatus {
	PENDING(1),
	APPROVED(2),
	REJECTED(3),
	CANCELED(4);

	public static final Companion Companion = new Companion(null);
	private static final a4.a_2 getEntries = b_2.a(values());
	private final int code;

	RequestStatus(int code) {
		this.code = code;
	}

	public final int getCode() {
		return this.code;
	}

	public static final class Companion {
		private Companion() {
		}

		public /* synthetic */ Companion(g_2 defaultConstructorMarker) {
			this();
		}

		/**
		 * Does a linear search over the four constants. Any other code, including the -1 default
		 * used by callers, returns null.
		 */
		public final RequestStatus fromCode(int code) {
			for (RequestStatus next : values()) {
				if (next.getCode() == code) {
					return next;
				}
			}
			return null;
		}
	}
}
