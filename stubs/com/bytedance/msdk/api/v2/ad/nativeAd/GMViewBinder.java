// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the ids of the views an app lays out for a native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public final class GMViewBinder {
    public final int layoutId;
    public final int[] ids;

    private GMViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        ids = builder.ids.clone();
    }

    public static final class Builder {
        private final int layoutId;
        /** title, description, main image, icon, call to action, source, logo, group images 1-3. */
        private final int[] ids = new int[10];

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        private Builder id(int index, int id) {
            ids[index] = id;
            return this;
        }

        public Builder titleId(int id) { return id(0, id); }
        public Builder descriptionTextId(int id) { return id(1, id); }
        public Builder mainImageId(int id) { return id(2, id); }
        public Builder iconImageId(int id) { return id(3, id); }
        public Builder callToActionId(int id) { return id(4, id); }
        public Builder sourceId(int id) { return id(5, id); }
        public Builder logoLayoutId(int id) { return id(6, id); }
        public Builder groupImage1Id(int id) { return id(7, id); }
        public Builder groupImage2Id(int id) { return id(8, id); }
        public Builder groupImage3Id(int id) { return id(9, id); }

        public GMViewBinder build() {
            return new GMViewBinder(this);
        }
    }
}
