/*
 * Lists the user's borrow records. They load once when the screen opens, behind the full-screen
 * loading view, and again on each swipe-to-refresh without that view. Tapping a row opens
 * BorrowDetailActivity with that record's loan number. The XListView's own pull-refresh and
 * load-more are turned off, so SwipeRefreshLayout is the only way to reload, and every load
 * replaces the whole list from one request.
 */
package com.dalrario.sugeng.model.borrow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.BorrowRecord;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetBorrowRecordTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.view.adapter.BorrowRecordAdapter;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.widget.DataLoadingView;
import com.framework.app.component.widget.XListEmptyView;
import com.framework.app.component.widget.XListView;

import java.util.List;

public class BorrowRecordActivity extends BaseActivity {

    private XListView mRecordList;
    private BorrowRecordAdapter borrowRecordAdapter;
    private SwipeRefreshLayout mSwipLayout;
    private DataLoadingView mDataLoadingView;

    @SuppressLint("ResourceType")
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_borrow_record);

        mSwipLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        mRecordList = (XListView) findViewById(R.id.record_list);
        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);

        // When the adapter holds no records, the list shows this empty view with the record icon
        // and the text "暂无借款记录".
        XListEmptyView emptyView = (XListEmptyView) findViewById(R.id.empty_view);
        emptyView.setEmptyInfo(R.drawable.icon_record , "暂无借款记录");
        mRecordList.setEmptyView(emptyView);

        borrowRecordAdapter = new BorrowRecordAdapter(this);
        mRecordList.setAdapter(borrowRecordAdapter);

        mSwipLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetBorrowRecord(false);
            }
        });
        // Colours the swipe spinner with the app's primary colour.
        mSwipLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary));

        // Turns off XListView's built-in paging and pull-refresh so they don't compete with the
        // surrounding SwipeRefreshLayout gesture.
        mRecordList.setPullLoadEnable(false);
        mRecordList.setAutoLoadMoreEnable(false);
        mRecordList.setPullRefreshEnable(false);

        mRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is read through the adapter the list view reports for the tapped
                // position. If it is null, the tap does nothing and no detail screen opens.
                BorrowRecord item = (BorrowRecord) adapterView.getAdapter().getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(BorrowDetailActivity.EXTRAS_LOAD_NUMBER, item.getLoanNum());
                    ActivityUtil.next(BorrowRecordActivity.this, BorrowDetailActivity.class, bundle);
                }
            }
        });
        // The first load passes true so the full-screen loading view covers the empty list.
        httpGetBorrowRecord(true);
    }

    /**
     * isShowDataLoadingView is true only for the first load. Swipe refreshes pass false and rely
     * on the swipe spinner instead.
     */
    private void httpGetBorrowRecord(final boolean isShowDataLoadingView) {
        GetBorrowRecordTask task = new GetBorrowRecordTask();
        // The list is parsed from the "accountlist" field of the response.
        task.setBeanClass(BorrowRecord.class, BaseHttpTask.TYPE_ARRAY, "accountlist");
        task.setCallBack(new RequestCallback<List<BorrowRecord>>() {
            @Override
            public void onStart() {
                if (isShowDataLoadingView) {
                    mDataLoadingView.showDataLoading();
                }
            }

            @Override
            public void onFinish() {
                // Stops the swipe spinner after every request, success or failure, including the
                // first load where it was never started.
                mSwipLayout.setRefreshing(false);
            }

            @Override
            public void onError(String statusCode, String error) {
                // A failure only shows a toast. The loading view and the current list are left as
                // they were.
                showToastMsg(error);
            }

            @Override
            public void onSuccess(String statusCode, List<BorrowRecord> result) {
                if (isShowDataLoadingView) {
                    mDataLoadingView.showDataLoadSuccess();
                }
                // Replaces the adapter's contents with the fetched list.
                borrowRecordAdapter.setList(result);
            }
        });
        task.doPostWithJSON(mContext, false);
    }

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void onBtnFinish() {

    }
}
