/*
 * Mirrors the app's R ids as constants so other packages can name them through app.ids. The
 * top-level fields are view ids. The nested classes group the pass approval screen's resources:
 * ViewIds holds its view ids, IdConstants its layouts, and ActionIds a drawable.
 */
package app.ids;

import com.miletor.urbi.online.R;

/**
 * View ids the code finds, each an R.id of a view in its layouts.
 */
public final class AppResourceIds {
    public static final int detailText = R.id.detailText;
    public static final int image = R.id.image;
    public static final int overlayRoot = R.id.overlayRoot;
    public static final int photoImage = R.id.photoImage;
    public static final int placeAddress = R.id.placeAddress;
    public static final int placeIcon = R.id.placeIcon;
    public static final int placeInfo = R.id.placeInfo;
    public static final int placeName = R.id.placeName;
    public static final int ticketBadge = R.id.ticketBadge;
    public static final int ticketInfo = R.id.ticketInfo;
    public static final int ticketLogo = R.id.ticketLogo;
    public static final int ticketPrice = R.id.ticketPrice;
    public static final int ticketSubtitle = R.id.ticketSubtitle;
    public static final int ticketTitle = R.id.ticketTitle;

    /** Ids of the pass prolongation screen (app.pcl.approval.PclApprovalFragment). */
    public static final class ViewIds {
        public static final int y0 = R.id.pcl_approval_confirm;
        public static final int n0 = R.id.pcl_approval_conditions_check;
        public static final int r0 = R.id.pcl_approval_conditions_text;
        public static final int v2 = R.id.pcl_approval_list;
        public static final int e0 = R.id.pcl_item_label;
        public static final int d0 = R.id.pcl_item_camera;
        public static final int Y4 = R.id.pcl_item_header;
        public static final int o3 = R.id.pcl_item_highlight;
        public static final int b6 = R.id.pcl_item_info_label;
        public static final int V0 = R.id.pcl_item_info_value;
    }

    /**
     * Despite the outer class's description, these are layout ids (R.layout): the approval screen
     * and its photo, spacer, header and info rows.
     */
    public static final class IdConstants {
        public static final int O0 = R.layout.pcl_approval;
        public static final int c = R.layout.pcl_approval_photo_item;
        public static final int d = R.layout.pcl_approval_spacer;
        public static final int M2 = R.layout.pcl_approval_header;
        public static final int X1 = R.layout.pcl_approval_info_item;
    }

    /**
     * Holds a drawable id, the camera icon of the photo rows.
     */
    public static final class ActionIds {
        public static final int h = R.drawable.pcl_camera_icon;
    }
}
