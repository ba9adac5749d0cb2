/*
 * Response envelope whose list sits one level deeper than in ListResponse: data holds an object
 * with an integer total beside the items. Callers read the items through
 * getData().getList().getItems() and must check each step for null.
 */
package net.syritix.havana.response;

import java.util.List;

public class ObjectListResponse<T> extends BaseResponse {

    private DataList<T> data;

    public DataList<T> getData() {
        return data;
    }

    public static class DataList<T> {

        private ObjectList<T> list;

        public ObjectList<T> getList() {
            return list;
        }

        public static class ObjectList<T> {

            private int total;
            private List<T> items;

            public int getTotal() {
                return total;
            }

            public List<T> getItems() {
                return items;
            }
        }
    }
}
