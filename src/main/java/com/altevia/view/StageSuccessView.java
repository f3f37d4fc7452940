/*
 * Shows a three-step progress panel inside a pull-to-refresh container that wraps a list. A pull
 * sends a token-signed JSON request for cart order progress, and the response is parsed into
 * OrderProgressBean. When its status is accepted, the data goes through setData into
 * updateProgress, which maps each step's status onto icons, labels and the commit button. The
 * outcome is then reported to the BuyCommitListener given to the constructor. Pulling is possible
 * only while the list sits at its top.
 */
package com.altevia.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.altevia.bean.bill.OrderProgressBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.ResponseCallback;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StageSuccessView extends LinearLayout implements View.OnClickListener {

    private ImageView ivCashYh;
    private ImageView ivCashWc;
    private ImageView ivGdYh;
    private ImageView ivGdDz;
    private ImageView ivCw;
    private TextView tvCashYhTitle;
    private TextView tvCashWcTitle;
    private TextView tvCw;
    private TextView tvCashYhDate;
    private TextView tvCashWcDate;
    private Button btnStageBuycommit;
    private RecyclerView rvSuccess;
    private Context context;
    private PtrClassicFrameLayout ptrSuccessView;
    private String orderId;
    /**
     * setData replaces this by reference. updateProgress reads it and acts only when it holds
     * exactly three steps.
     */
    private List<OrderProgressBean.ProgressListBean> progressList;
    /**
     * setData refills this list in place, so its identity never changes.
     */
    private List<OrderProgressBean.ShopsBean> beanList;
    private TextView tvStageing;
    private BuyCommitListener listener;

    public StageSuccessView(Context context, BuyCommitListener listener) {
        this(context, null, listener);
    }

    public StageSuccessView(Context context, AttributeSet attrs, BuyCommitListener listener) {
        this(context, attrs, 0, listener);
    }
    public StageSuccessView(Context context, AttributeSet attrs, int defStyleAttr, BuyCommitListener listener) {
        super(context, attrs, defStyleAttr);
        initView(context, listener);
    }

    private void initView(Context context, BuyCommitListener listener) {
        // Both lists start empty, so setData and updateProgress can run safely before any refresh.
        this.context = context;
        this.listener = listener;
        progressList = new ArrayList<>();
        beanList = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.stage_success_view, this);
        ivCashYh = ((ImageView) view.findViewById(R.id.iv_cash_yh));
        ivCashWc = ((ImageView) view.findViewById(R.id.iv_cash_wc));
        ivGdYh = ((ImageView) view.findViewById(R.id.iv_gd_yh));
        ivGdDz = ((ImageView) view.findViewById(R.id.iv_gd_dz));
        ivCw = ((ImageView) view.findViewById(R.id.iv_cw));
        tvCashYhTitle = ((TextView) view.findViewById(R.id.tv_cash_yh_title));
        tvCashWcTitle = ((TextView) view.findViewById(R.id.tv_cash_wc_title));
        tvCw = ((TextView) view.findViewById(R.id.tv_cw));
        tvCashYhDate = ((TextView) view.findViewById(R.id.tv_cash_yh_date));
        tvCashWcDate = ((TextView) view.findViewById(R.id.tv_cash_wc_date));
        btnStageBuycommit = ((Button) view.findViewById(R.id.btn_stage_buycommit));
        rvSuccess = ((RecyclerView) view.findViewById(R.id.rv_success));
        ptrSuccessView = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_success_view);
        tvStageing = (TextView) view.findViewById(R.id.tv_stageing);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        rvSuccess.setLayoutManager(manager);

        btnStageBuycommit.setOnClickListener(this);

        rvSuccess.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rvSuccess.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstCompletelyVisibleItemPosition returns 0 only when the first row is
                // fully shown. Once row 3 is first, or no row is fully visible (-1), pulling is
                // disabled and the gesture scrolls the list instead.
                ptrSuccessView.setEnabled(manager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        ptrSuccessView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Map<String, Object> map = new HashMap<>();
                // The request always sends the literal id "0", not the stored orderId.
                map.put("orderId", "0");
                RequestManager.getInstance(context).requestJson(RequestManager.buildUrlWithToken(context, "online/qryCartOrderProcess"),
                        map, new ResponseCallback(context) {
                            @Override
                            public void onSuccess(String response) {
                                if (ptrSuccessView.isRefreshing()) {
                                    ptrSuccessView.refreshComplete();
                                }
                                OrderProgressBean bean = JsonUtils.fromJson3(response, OrderProgressBean.class);
                                // Status "1" or "3" shows the progress and passes the order id to
                                // the listener. Any other status, null included, skips setData and
                                // passes a fixed text instead of an id, so onRefresh has to handle
                                // both.
                                if ("3".equals(bean.getOperationStatus()) || "1".equals(bean.getOperationStatus())) {
                                    orderId = bean.getOrderId();
                                    setData(bean.getProgressList(), bean.getShops(), orderId);
                                    listener.onRefresh(orderId);
                                } else {
                                    listener.onRefresh("放款完成");
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (ptrSuccessView.isRefreshing()) {
                                    ptrSuccessView.refreshComplete();
                                }
                                // On error the refresh ends and a toast appears, but the listener
                                // is not called and the shown progress is left unchanged.
                                Toast.makeText(context, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        }, false);
            }
        });
    }

    /**
     * The caller's progress list is kept as is, so later edits to it appear on the next
     * updateProgress call. A null progressList makes updateProgress throw, and a null list makes
     * addAll throw NullPointerException.
     */
    public void setData(List<OrderProgressBean.ProgressListBean> progressList, List<OrderProgressBean.ShopsBean> list, String orderId) {
        this.progressList = progressList;
        this.orderId = orderId;
        updateProgress();
        if (beanList.size() > 0) {
            beanList.clear();
        }
        beanList.addAll(list);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Applies the steps in order account, bank, branch. Status "1" marks a step done and shows its
     * finish time, while "2" or "3" shows its progress info instead. Any other value matches no
     * case and leaves that step's views as they were.
     */
    private void updateProgress() {
        if (progressList.size() == 3) {
            OrderProgressBean.ProgressListBean account = progressList.get(0);
            // These waiting texts are overwritten only when the third step reaches status "1".
            tvStageing.setText("放款中，请耐心等待");
            btnStageBuycommit.setText("请等待放款");
            switch (account.getProgressStauts()) {
                case "1":  //完成
                    tvCw.setText(account.getFinishTime());
                    ivCw.setSelected(true);
                    ivGdYh.setSelected(true);
                    break;

                case "2":
                case "3":
                    ivCw.setSelected(false);
                    ivGdYh.setSelected(false);
                    tvCw.setText(account.getProgressInfo());
                    // Returning here leaves the bank and branch rows, and the enabled state of the
                    // commit button, exactly as the previous update left them.
                    return;
            }

            //银行 = 放款到银行卡
            OrderProgressBean.ProgressListBean bank = progressList.get(1);
            switch (bank.getProgressStauts()) {
                case "1":  //完成
                    tvCashYhTitle.setEnabled(true);
                    tvCashYhDate.setText(bank.getFinishTime());
                    ivCashYh.setSelected(true);
                    ivGdDz.setSelected(true);
                    break;

                case "2":
                case "3":
                    tvCashYhTitle.setEnabled(false);
                    ivCashYh.setSelected(false);
                    ivGdDz.setSelected(false);
                    tvCashYhDate.setText(bank.getProgressInfo());
                    break;
            }

            OrderProgressBean.ProgressListBean branch = progressList.get(2);
            switch (branch.getProgressStauts()) {
                case "1":  //完成
                    tvCashWcTitle.setEnabled(true);
                    tvCashWcDate.setText(branch.getFinishTime());
                    ivCashWc.setSelected(true);
                    tvStageing.setText("已放款");
                    btnStageBuycommit.setText("提交购买结果");
                    // This is the only place that enables the button. For example, statuses
                    // "1","1","2" mark the first two steps done, show the branch progress info and
                    // disable the button.
                    btnStageBuycommit.setEnabled(true);
                    break;

                case "2":
                case "3":
                    tvCashWcTitle.setEnabled(false);
                    ivCashWc.setSelected(false);
                    btnStageBuycommit.setEnabled(false);
                    tvCashWcDate.setText(branch.getProgressInfo());
                    break;
            }
        }
    }

    /**
     * The argument is either an order id or the fixed text used for unaccepted statuses.
     */
    public interface BuyCommitListener {
        void onRefresh(String orderId);
    }
}
