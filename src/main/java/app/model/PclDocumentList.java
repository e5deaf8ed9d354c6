/*
 * Wraps the parsed classifier document list; getDocuments returns the stored reference itself, so
 * changes to it are visible to every holder.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PclDocumentList {
    private final List documents;

    public PclDocumentList(List pclDocumentList) {
        Intrinsics.checkNotNullParameter(pclDocumentList, "pclDocumentList");
        this.documents = pclDocumentList;
    }

    public final List<ClassifierDocument> getDocuments() {
        return this.documents;
    }
}
