package com.mz.djt.ui.origins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;

/**
 * 溯源 tab of the officials: scan an ear tag (the host screen takes the scan, request 1, and opens
 * the trace page) or type its number (EarOriginPrintActivity).
 */
public class OriginsFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_origins;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_origins_scan).setOnClickListener(v ->
                getActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1));
        view.findViewById(R.id.tv_origins_input).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EarOriginPrintActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", ImApplication.govUserInfoBean);
            intent.putExtra("userInfo", bundle);
            startActivity(intent);
        });
    }
}
