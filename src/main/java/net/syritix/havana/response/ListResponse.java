/*
 * Response envelope whose data wraps a plain list, so callers reach the items through
 * getData().getList(); data or list may be null.
 */
package net.syritix.havana.response;

import java.util.List;

public class ListResponse<T> extends BaseResponse {

    private DataList<T> data;

    public DataList<T> getData() {
        return data;
    }

    public static class DataList<T> {
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
