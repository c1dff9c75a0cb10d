/*
 * Shows a list of retail ear tag numbers. When the caller passes markSelectable true, the user can
 * tick tags and return the ticked numbers with RESULT_OK. initView reads the launching Intent and
 * builds the list. It then either loads stock tags for the current type or shows the passed-in
 * numbers as read-only rows. Stock tags come from a per-type in-memory cache, the local LitePal
 * table in offline mode, or a paged request through RetailMarkModel. A scan from CaptureActivity
 * rebuilds a full tag number, ticks the matching row and fills the head and body fields.
 */
package com.mz.djt.ui.material.earMark.choose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MarkStructureBean;
import com.mz.djt.bean.RetailMarkBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.RetailMarkModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * @description （选取零售耳标页面）
 */
public class RetailEarMarkSelectActivity extends BaseActivity {
	/**
	 * Request code for the CaptureActivity scan; onActivityResult acts only on this code.
	 */
	private static final int CAMERA_CODE=0;

	@BindView(R.id.ear_scene)
	ImageView earScene;
	@BindView(R.id.mark_head)
	TextView markHead;
	@BindView(R.id.ear_body)
	EditText earBody;
	@BindView(R.id.mark_list)
	RecyclerView markList;
	@BindView(R.id.animal_type)
	AppCompatSpinner animalType;
	@BindView(R.id.selected_quantity)
	TextView selectedQuantity;

	private RetailMarkModel mModel;
	private Unbinder mUnbinder;
	private MarkSelectAdapter mAdapter;
	/**
	 * Tag type used as the storage query key and the cache key; the spinner maps position i to
	 * type i + 1, so the default 1 matches position 0.
	 */
	private int type = 1;
	/**
	 * True turns on selection mode: row clicks, the confirm button, the cache and loading of stock
	 * tags; false only lists the passed-in numbers.
	 */
	private boolean enable;
	/**
	 * Created only in selection mode; the same item objects are reused from here, so ticks survive
	 * switching type and back.
	 */
	private Map<Integer, List<MarkSelectItem>> cache;
	/**
	 * Numbers from the caller, used to pre-tick loaded rows, or shown as they are when selection
	 * is off.
	 */
	private List<String> selectedMarks;

	@Override
	public int getChildLayoutId() {
		return R.layout.activity_retail_ear_mark_select;
	}

	@Override
	public void initView() {
		mUnbinder = ButterKnife.bind(this);
		setLeftButtonStatus();
		// Must run before setRightButtonStatus, initRecyclerView and initData, which all read
		// enable, and before any load, which reads type.
		initIntentData();
		setRightButtonStatus();
		initRecyclerView();
		initData();
		if (enable) {
			getStoreMarks();
		} else {
			// Read-only mode: each passed-in number becomes an unticked row with no checkbox.
			List<MarkSelectItem> list = new ArrayList<>();
			if (selectedMarks != null) {
				for (String s : selectedMarks) {
					MarkSelectItem item = new MarkSelectItem();
					item.setMarkNumber(s);
					list.add(item);
				}
			}
			mAdapter.setNewData(list);
		}

		earScene.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RetailEarMarkSelectActivity.this, CaptureActivity.class);
				startActivityForResult(intent,CAMERA_CODE);
			}
		});
	}

	private void setLeftButtonStatus() {
		setChildTitle("耳标选择");
		setLeftButtonBackground(R.drawable.back);
		setLeftButtonVisibility(View.VISIBLE);
		setLeftButton(view -> finishActivity());
	}

	// 从相机返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed scans are ignored.
		if(resultCode!=RESULT_OK) return;
		switch (requestCode){
			case CAMERA_CODE:
				if(data.hasExtra("Content")){
					String content =data.getStringExtra("Content");
					Log.e("mark", "onActivityResult: "+content );
					if(!TextUtils.isEmpty(content)){
						MarkStructureBean structureBean = GsonUtil.json2Obj(content,MarkStructureBean.class);
						// The scan result is JSON; if it cannot be parsed or lacks a tag number, a
						// warning toast is shown and nothing changes.
						if(structureBean==null||structureBean.getEarMarkNumber()==null){
							showToast("未知耳标");
							break;
						}
						String markNumber=structureBean.getEarMarkNumber();
						String regionBit="";
						String regionCode=structureBean.getRegionSerial();
						if(regionCode!=null){
							regionBit = MapConstants.getMarkRegionCode(regionCode);
						}
						// Left-pads the number with zeros to eight digits, e.g. 1234 becomes
						// 00001234; a number of eight or more digits gets no padding.
						int countZero=8-markNumber.length();
						String complementZero="";
						for(int i=0;i<countZero;i++){
							complementZero=complementZero+"0";
						}
						List<MarkSelectItem> list = mAdapter.getData();
						// The full number is animal type, then region code, then the padded
						// number; only rows whose number equals it exactly are ticked.
						String completeNumber=structureBean.getAnimalType()+regionBit+complementZero+markNumber;
						int quantity=0;
						// The count covers every ticked row in the current list, not only the
						// scanned one.
						for (MarkSelectItem tag : list) {
							if (tag.getMarkNumber().equals(completeNumber)) {
								tag.setSelected(true);
								mAdapter.notifyDataSetChanged();
							}
							if (tag.isSelected()) {
								quantity++;
							}
						}
						// The head field gets characters 0 to 6 and the body field characters 7 to
						// 14; without a region code only a warning toast is shown, though any
						// matching row stays ticked.
						if (!TextUtils.isEmpty(regionBit)) {
							markHead.setText(completeNumber.substring(0,7) );
							earBody.setText(completeNumber.substring(7,15) );
						} else {
							showToast("未知耳标");
						}
						selectedQuantity.setText("已选：" + quantity);
					}
				}
				break;
		}
	}

	/**
	 * Missing extras keep the defaults: selection off, no passed-in numbers, type 1.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		if (intent.hasExtra("markSelectable")) {
			enable = intent.getBooleanExtra("markSelectable", false);
		}
		if (intent.hasExtra("selectedMarks")) {
			selectedMarks = intent.getStringArrayListExtra("selectedMarks");
		}
		// A fixed initial type hides the spinner and skips its listener, so the type cannot
		// change.
		if (intent.hasExtra("initialMarkType")) {
			type = intent.getIntExtra("initialMarkType", 1);
			animalType.setVisibility(View.INVISIBLE);
		} else {
			setOnClickListener();
		}
	}

	private void setRightButtonStatus() {
		if (enable) {
			setRightButton(view -> onConfirm());
			setRightButtonVisibility(View.VISIBLE);
			setRightTextViewContent("确定");
		}
	}

	/**
	 * Collects ticked numbers from the list currently shown only, so ticks kept under other types
	 * are not returned; more than 50 keeps the screen open with a toast, while zero returns an
	 * empty list.
	 */
	private void onConfirm() {
		ArrayList<String> list = new ArrayList<>();
		List<MarkSelectItem> data = mAdapter.getData();
		if (data.size() > 0) {
			for (MarkSelectItem item : data) {
				if (item.isSelected()) {
					list.add(item.getMarkNumber());
				}
			}
		}
		if(list.size()>50){
			showToast("耳标不能超过50个");
			return;
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("selectedMarks", list);
		setResult(RESULT_OK, intent);
		finishActivity();
	}

	/**
	 * The adapter is built here, after enable is known, because its constructor decides whether
	 * clicks are handled.
	 */
	private void initRecyclerView() {
		markList.setLayoutManager(new LinearLayoutManager(this));
		markList.setHasFixedSize(true);
		markList.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
		mAdapter = new MarkSelectAdapter();
		mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
		markList.setAdapter(mAdapter);
		mModel = new RetailMarkModel();
	}

	/**
	 * In read-only mode the spinner and counter are hidden and no cache is made.
	 */
	private void initData() {
		if (enable) {
			cache = new HashMap<>();
		} else {
			animalType.setVisibility(View.GONE);
			selectedQuantity.setVisibility(View.GONE);
		}
	}

	private void setOnClickListener() {
		animalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Re-selecting the current type, such as the first callback at position 0 with the
				// default type 1, does nothing.
				if (type == i + 1) {
					return;
				}
				type = i + 1;

				getStoreMarks();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

	}

	/**
	 * Fills the list for the current type: a cached list is shown at once; otherwise items are
	 * built, pre-ticked from selectedMarks, cached and shown.
	 */
	private void getStoreMarks() {

		if (cache != null && cache.get(type) != null) {
			mAdapter.setNewData(cache.get(type));
			return;
		}
		if (ImApplication.offlineMode) {
			// Offline mode reads tags of this type from the local table instead of the network.
			List<RetailMarkBean> find = DataSupport.where("earmarkType = ?", String.valueOf(type)).find(RetailMarkBean.class);
			if (find != null) {
				List<MarkSelectItem> list = new ArrayList<>();
				for (RetailMarkBean earmark : find) {
					MarkSelectItem markSelectItem = new MarkSelectItem();
					markSelectItem.setMarkNumber(earmark.getEarmarkNumber());
					if (selectedMarks != null && selectedMarks.contains(earmark.getEarmarkNumber())) {
						markSelectItem.setSelected(true);
					} else {
						markSelectItem.setSelected(false);
					}
					list.add(markSelectItem);
				}
				cache.put(type, list);
				mAdapter.setNewData(list);
			}
			return;
		}
		showWaitProgress("获取数据");
		// Requests page 1 with up to 1000 tags of the current type; a missing or unreadable list
		// node leaves the array empty.
		mModel.getMarkStorePaging(1, 1000, type, response -> {
			hideWaitProgress();
			JsonArray array = new JsonArray();
			try {
				JsonElement ele = GsonUtil.parseJsonGetNode(response, "list");
				if (ele != null) {
					array = ele.getAsJsonArray();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<RetailMarkBean> list = GsonUtil.parseJsonArrayList(array, RetailMarkBean.class);
			if (list != null) {
				List<MarkSelectItem> list1 = new ArrayList<>();
				for (RetailMarkBean earmark : list) {
					MarkSelectItem markSelectItem = new MarkSelectItem();
					markSelectItem.setMarkNumber(earmark.getEarmarkNumber());
					if (selectedMarks != null && selectedMarks.contains(earmark.getEarmarkNumber())) {
						markSelectItem.setSelected(true);
					} else {
						markSelectItem.setSelected(false);
					}
					list1.add(markSelectItem);
				}
				cache.put(type, list1);
				mAdapter.setNewData(list1);
			}
		}, message -> {
			hideWaitProgress();
			showToast(message);
		});
	}

	/**
	 * Releases the ButterKnife bindings made in initView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mUnbinder != null) {
			mUnbinder.unbind();
			mUnbinder = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * Binds one row per item; registers itself as click listener only in selection mode, so it
	 * reads enable when it is constructed.
	 */
	class MarkSelectAdapter extends BaseQuickAdapter<MarkSelectItem, BaseViewHolder> implements
			BaseQuickAdapter.OnItemClickListener {

		MarkSelectAdapter() {
			super(R.layout.item_ear_tag_select);
			if (enable) {
				setOnItemClickListener(this);

			}
		}

		/**
		 * The checkbox mirrors the item's selected flag and is hidden in read-only mode.
		 */
		@Override
		protected void convert(BaseViewHolder helper, MarkSelectItem item) {
			TextView number = helper.getView(R.id.item_ear_number);
			CheckBox checkBox = helper.getView(R.id.item_selected);
			number.setText(MyTextUtil.checkText(item.getMarkNumber()));
			checkBox.setChecked(item.selected);
			if (!enable) {
				checkBox.setVisibility(View.GONE);
			}
		}

		/**
		 * Flips the clicked item's flag and updates its checkbox directly, then recounts the
		 * ticked rows.
		 */
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			if (enable) {
				MarkSelectItem item = (MarkSelectItem) adapter.getItem(position);
				item.setSelected(!item.selected);
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_selected);
				checkBox.setChecked(item.selected);
				final List<MarkSelectItem> list = new ArrayList<>();

				// Filters the ticked rows on a computation thread and writes the count on the main
				// thread once the stream completes.
				Observable.fromIterable((List<MarkSelectItem>) adapter.getData())
						.subscribeOn(Schedulers.computation())
						.observeOn(Schedulers.computation())
						.filter(new Predicate<MarkSelectItem>() {
							@Override
							public boolean test(MarkSelectItem markSelectItem) throws Exception {
								return markSelectItem.isSelected();
							}
						}).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<MarkSelectItem>() {
							@Override
							public void onSubscribe(Disposable d) {

							}

							@Override
							public void onNext(MarkSelectItem markSelectItem) {
								list.add(markSelectItem);
							}

							@Override
							public void onError(Throwable e) {

							}

							@Override
							public void onComplete() {
								selectedQuantity.setText("已选：" + list.size());

							}
						});
			}
		}
	}

	/**
	 * One row: a tag number and whether it is ticked.
	 */
	class MarkSelectItem {
		private String markNumber;
		private boolean selected;

		public String getMarkNumber() {
			return markNumber;
		}

		public void setMarkNumber(String markNumber) {
			this.markNumber = markNumber;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		/**
		 * Only a String equal to markNumber counts as equal; another item never does.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof String && markNumber != null) {
				return markNumber.equals((String) obj);
			}
			return false;
		}
	}
}
