// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not served: a FrameLayout that
// holds its content view. Pulling is not drawn and there are no animations, so the delays are not
// waited for: autoRefresh / autoLoadmore (the library's own calls, also what a pull ends in) post
// the change to the refreshing / loading state and the listener call on the main looper;
// finishRefresh / finishLoadmore post the return to the idle state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private enum State { NONE, REFRESHING, LOADING }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.NONE;
    private boolean enableRefresh = true;
    private boolean enableLoadmore;
    private boolean manualLoadmore;
    private boolean enableHeaderTranslationContent = true;
    private boolean enableFooterTranslationContent = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        enableLoadmore = enableLoadmore || (!manualLoadmore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        manualLoadmore = true;
        return this;
    }

    /**
     * Both translation flags are only stored in this stub, and nothing reads them; in
     * SmartRefreshLayout they decide whether the content view moves along with the pulled header
     * or footer.
     */
    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        enableHeaderTranslationContent = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enable) {
        enableFooterTranslationContent = enable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (state != State.NONE || !enableRefresh) {
            return false;
        }
        handler.post(() -> {
            if (state == State.NONE) {
                state = State.REFRESHING;
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        return autoLoadmore(0);
    }

    @Override
    public boolean autoLoadmore(int delayed) {
        if (state != State.NONE || !enableLoadmore) {
            return false;
        }
        handler.post(() -> {
            if (state == State.NONE) {
                state = State.LOADING;
                if (loadmoreListener != null) {
                    loadmoreListener.onLoadmore(this);
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        handler.post(() -> {
            if (state == State.REFRESHING) {
                state = State.NONE;
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        handler.post(() -> {
            if (state == State.LOADING) {
                state = State.NONE;
            }
        });
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == State.LOADING;
    }
}
