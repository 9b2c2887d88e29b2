/*
 * Catalogue response made of groups, each with a server code and a name, holding items with an id,
 * icon, title, item code, URL and a numeric item id. Group and item data arrive reflectively,
 * while the item id and the add and edit flags also have setters, so code can adjust them after
 * loading.
 */
package cn.dalberex.feparks.model.res;

import java.util.List;

public class MoreFunctionRes {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String serverCode;

        private String name;

        /**
         * Items of this group; null when not filled.
         */
        private List<ListBean> list;

        public String getServerCode() {
            return serverCode;
        }

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;

            private String icon;

            private String title;

            private String itemCode;

            private String url;

            /**
             * An int, unlike the string id; it is 0 until set.
             */
            private int itemId;

            /**
             * Both flags start false and change only through their setters or reflection.
             */
            private boolean isAdd;

            private boolean isEdit;

            public String getId() {
                return id;
            }

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getItemCode() {
                return itemCode;
            }

            public String getUrl() {
                return url;
            }

            public int getItemId() {
                return itemId;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public boolean isEdit() {
                return isEdit;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            /**
             * The parameter shadows the field, so this.isAdd is needed to assign the field.
             */
            public void setAdd(boolean isAdd) {
                this.isAdd = isAdd;
            }

            /**
             * The parameter shadows the field, so this.isEdit is needed to assign the field.
             */
            public void setEdit(boolean isEdit) {
                this.isEdit = isEdit;
            }
        }
    }
}
