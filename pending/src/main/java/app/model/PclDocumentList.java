package app.model;

import h4.Intrinsics;

import java.util.List;

/**
 * Keeps the list passed in without copying, so later changes to it show through getDocuments.
 */
public final class PclDocumentList {
    private final List documents;

    public PclDocumentList(List pclDocumentList) {
        Intrinsics.e(pclDocumentList, "pclDocumentList");
        this.documents = pclDocumentList;
    }

    public final List getDocuments() {
        return this.documents;
    }
}
