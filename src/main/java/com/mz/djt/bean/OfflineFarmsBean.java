package com.mz.djt.bean;

import java.util.List;

/** One retail farm of the village vet's offline download: its latest immune record(s) in immuneList. */
public class OfflineFarmsBean {
    private List<RetailImmuneBean> immuneList;

    public List<RetailImmuneBean> getImmuneList() {
        return immuneList;
    }
}
