package app.model;

import a4.b_2;

import h4.g_2;

/**
 * PCL is the only type, with code 1. No code lookup exists here.
 */
public enum PclType {
	PCL(1);

	private static final a4.a_2 getEntries = b_2.a(values());
	public static final Companion Companion = new Companion(null);
	private final int code;

	PclType(int code) {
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
	}
}
