/*
 * Holds a paged stock report as read-only data. There are getters only, with no setters or
 * value-taking constructors, so the fields stay null or zero unless something writes them
 * directly. The page rows and the three total rows share one shape, ListBean, so totals and rows
 * expose the same per-species getters. lastPage tells whether more pages follow.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 存栏统计：一页按防疫员（或乡镇）分的存栏，加上合计行（总合计、散户合计、规模场合计）
 */
public class RetailStockListBean {
    private PagingBean paging;
    private TotalMapBean totalMap;

    public PagingBean getPaging() {
        return paging;
    }

    public TotalMapBean getTotalMap() {
        return totalMap;
    }

    public static class TotalMapBean {
        /**
         * Each total reuses the row type, so its per-species counts read the same way as a page
         * row's. Any of the three is null when not set.
         */
        private PagingBean.ListBean sumTotal;
        private PagingBean.ListBean vacUserTotal;
        private PagingBean.ListBean farmTotal;

        public PagingBean.ListBean getSumTotal() {
            return sumTotal;
        }

        public PagingBean.ListBean getVacUserTotal() {
            return vacUserTotal;
        }

        public PagingBean.ListBean getFarmTotal() {
            return farmTotal;
        }
    }

    public static class PagingBean {
        private List<ListBean> list;
        /**
         * Defaults to false, so an unfilled page reads as not the last one.
         */
        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        /** 一行：防疫员（村级）或乡镇（县市级）及各畜种存栏数 */
        public static class ListBean {
            private String vacUserName;
            private String town;
            private long townId;
            private int pigScale;
            private int oxScale;
            private int sheepScale;
            private int chickenScale;
            private int duckScale;
            private int gooseScale;
            private int otherScale;

            public String getVacUserName() {
                return vacUserName;
            }

            public String getTown() {
                return town;
            }

            public long getTownId() {
                return townId;
            }

            public int getPigScale() {
                return pigScale;
            }

            public int getOxScale() {
                return oxScale;
            }

            public int getSheepScale() {
                return sheepScale;
            }

            public int getChickenScale() {
                return chickenScale;
            }

            public int getDuckScale() {
                return duckScale;
            }

            public int getGooseScale() {
                return gooseScale;
            }

            public int getOtherScale() {
                return otherScale;
            }
        }
    }
}
