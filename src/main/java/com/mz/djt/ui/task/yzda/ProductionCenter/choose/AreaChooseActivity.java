/*
 * A full-screen picker: initView fills a one-column list from an intent extra, sets the header
 * text from the optional title extra, and wires up taps. Choosing a row hands that OptionItem back
 * to the caller and closes the screen, while tapping the container closes it without setting a
 * result.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.choose;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.ui.BaseActivity;

import java.util.List;

/**
 * Lists the OptionItems passed in the "BreedArea" extra. Tapping one returns it under "Q" with
 * RESULT_OK.
 */
public class AreaChooseActivity extends BaseActivity {
    /**
     * Extra key for the header text; a missing or empty value falls back to the default prompt.
     */
    public static final String TITLE = "title";
    private RecyclerView rv_stablechoose;
    private AreaChooseAdapter stableChooseAdapter;

    @Override
    public void initView() {
        setToolBarVisibility(View.GONE);
        rv_stablechoose = (RecyclerView) findViewById(R.id.rv_stablechoose);
        rv_stablechoose.setLayoutManager(new LinearLayoutManager(this));
        stableChooseAdapter = new AreaChooseAdapter(this, R.layout.view_stablechoose_item);
        stableChooseAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_stablechoose.setHasFixedSize(true);
        rv_stablechoose.setAdapter(stableChooseAdapter);

        // The extra must hold a serialized List of OptionItem, because the cast is unchecked;
        // without the extra the list stays empty.
        if (getIntent().hasExtra("BreedArea")) {
            List<OptionItem> BreedAreas = (List<OptionItem>) getIntent().getSerializableExtra("BreedArea");
            stableChooseAdapter.setNewData(BreedAreas);
        }

        String title = "请选择";
        if(getIntent().hasExtra(TITLE) && !TextUtils.isEmpty(getIntent().getStringExtra(TITLE))){
            title =  getIntent().getStringExtra(TITLE);
        }
        ((TextView)findViewById(R.id.title)).setText(title);

        // Closing here never calls setResult, so the caller gets Android's default cancelled
        // result.
        findViewById(R.id.container).setOnClickListener(view -> AreaChooseActivity.this.finishActivity());
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.view_stablechoose;
    }

    /**
     * Inner so that item clicks can set the result on the enclosing activity and finish it; it
     * registers itself as its own click listener.
     */
    class AreaChooseAdapter extends BaseQuickAdapter<OptionItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


        private Context context;

        public AreaChooseAdapter(Context context, @LayoutRes int layoutResId) {
            super(layoutResId);
            this.context = context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionItem item) {
            helper.setText(R.id.tv_stablechoose_item_stablename, item.getName());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped item is sent back as-is, so OptionItem must stay Serializable or Parcelable to fit
            // in the Intent.
            OptionItem data = (OptionItem) adapter.getData().get(position);
            Intent intent = new Intent();
            // The caller reads the choice back under the key Q.
            intent.putExtra("Q", data);
            AreaChooseActivity.this.setResult(RESULT_OK, intent);
            AreaChooseActivity.this.finishActivity();
        }
    }
}
