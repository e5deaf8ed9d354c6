/*
 * Maps request status codes 1 to 4 onto constants. The companion's fromCode turns a raw code back
 * into its constant.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RequestStatus {
	PENDING(1),
	APPROVED(2),
	REJECTED(3),
	CANCELED(4);

	public static final Companion Companion = new Companion(null);
	private static final EnumEntries getEntries = EnumEntriesKt.enumEntries(values());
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

		public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		/**
		 * Scans all constants in order. Codes outside 1 to 4, such as the -1 default that callers
		 * pass for absent keys, return null.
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
