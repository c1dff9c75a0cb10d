package com.mz.djt.ui.druggovqual;

import com.mz.djt.ui.drugStatis.DrugStatisGovFragment;

/**
 * The name MainActivity declares (and hides) for the drug officials' statistics tab; the tab it
 * creates is {@link DrugStatisGovFragment}, which this is.
 */
public class DrugGovStatisFragment extends DrugStatisGovFragment {
}
