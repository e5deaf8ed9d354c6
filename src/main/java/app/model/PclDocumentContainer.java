/*
 * Pairs a document id with a captured photo as an immutable value, comparing and hashing both
 * fields.
 */
package app.model;

import app.location.CameraBlock;

import kotlin.jvm.internal.Intrinsics;

public final class PclDocumentContainer {
    private final int documentId;
    private final CameraBlock.BitmapImageData photo;

    public PclDocumentContainer(int documentId, CameraBlock.BitmapImageData photo) {
        // photo must be non-null; the id has no range check.
        Intrinsics.checkNotNullParameter(photo, "photo");
        this.documentId = documentId;
        this.photo = photo;
    }

    public final int getDocumentId() {
        return this.documentId;
    }

    public final CameraBlock.BitmapImageData getPhoto() {
        return this.photo;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PclDocumentContainer)) {
            return false;
        }
        PclDocumentContainer pclDocumentContainer = (PclDocumentContainer) obj;
        return this.documentId == pclDocumentContainer.documentId && Intrinsics.areEqual(this.photo, pclDocumentContainer.photo);
    }

    public int hashCode() {
        // Combines as the photo hash plus 31 times the id, so id 2 adds 62 to the photo's hash; it
        // uses the same two fields that equals compares.
        return this.photo.hashCode() + (Integer.hashCode(this.documentId) * 31);
    }

    public String toString() {
        return "PclDocumentContainer(documentId=" + this.documentId + ", photo=" + this.photo + ")";
    }
}
