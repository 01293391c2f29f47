/*
 * Shows promotions as horizontally paged images, with a scrolling title bar and one indicator dot
 * per item. Call initViews first, since it builds the pager, title and dot container that the data
 * steps later use. initPromotionData then posts a query; on success the list is cached as JSON in
 * SharedPreferences, and on timeout that cache is read back. Either way, modelList is refilled,
 * the title is set, the dots and adapter are rebuilt and auto-advance starts. A scheduled executor
 * posts a message every 10 seconds to a Handler that scrolls one page on; the page-change listener
 * then moves the focused dot and title using the position modulo the list size.
 */
package com.miremex.view.promotionview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.miremex.library.DensityUtil;
import com.miremex.library.Interface.InfoListDataListener;
import com.miremex.library.LogUtils;
import com.miremex.library.model.PromotionModel;
import com.miremex.library.widget.MarqueTextView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.library.widget.recyclerviewpager.RecyclerViewPager;
import com.miremex.library.widget.recyclerviewpager.RecyclerViewPagerAdapter;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.AppDataHelper;
import com.miremex.util.nfts.ImageLoader;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * descriptor:
 * 导购促销类view，用于实现关于海淘导购等的促销信息view
 */
public class PromotionRecycleView extends RelativeLayout {
    /**
     * Holds the last successful list as JSON under key "PromotionCache". It is read back only when
     * a refresh times out.
     */
    SharedPreferences promotionCache_sp = null;
    private Context mcontext;

    /**
     * Shared by the adapter, the page listener and the dot builder. It stays null until the first
     * data arrives, then is cleared and refilled on each refresh.
     */
    private List<PromotionModel> modelList;
    private LinearLayout dotLayout;
    /**
     * Index-aligned with modelList, so the page listener can switch the focused and normal
     * backgrounds by position.
     */
    private ArrayList<View> dots;//圆点view  存储起来
    private MarqueTextView pagertitle;//标题
    private List<ImageView> images;// 需要展现的图片组
    private RecyclerViewPager imageViewPager; //包含图片组数据ImageView的ViewPager
    private int oldPosition = 0;
    /**
     * Page the auto-advance handler scrolls from. Each tick adds one, and the page listener
     * overwrites it with the real position after a swipe.
     */
    private int currentItem;//当前位置序号
    /**
     * Seconds, used by start as both the initial delay and the repeat period.
     */
    private final int VIEWPAGETIME = 10;

    private MyPageAdapter adapter;//ImageViewPager的PageViewAdapter

    /**
     * Non-null exactly while auto-advance runs; start and stop use this null check as the running
     * flag.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Must be set through setSwipeLayout before initViews, or no touch listener is installed on
     * the pager.
     */
    private MySwipeRefreshLayout swipeLayout;
    private final String TAG = "PromotionView";
    private OnItemClickListener onItemClickListener;
    private OnStatusChangeListener onStatusChangeListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    public PromotionRecycleView(Context context) {
        super(context);
        mcontext = context;
        promotionCache_sp = mcontext.getSharedPreferences("PromotionViewCache",android.content.Context.MODE_PRIVATE);
    }

    /**
     * Unlike the three-argument constructor, this one and the one-argument constructor skip
     * initAttrs.
     */
    public PromotionRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mcontext = context;
        promotionCache_sp = mcontext.getSharedPreferences("PromotionViewCache",android.content.Context.MODE_PRIVATE);
    }

    public PromotionRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        promotionCache_sp = mcontext.getSharedPreferences("PromotionViewCache",android.content.Context.MODE_PRIVATE);
        initAttrs(attrs);
    }

    /*
    外部自调用，初始化相关数据
     */
    public void initPromotionData(String mallUrl,String infoNation) {
        // Posts mallUrl and infoNation as form parameters. The outcome comes back only through the
        // listener callbacks below, which update the pages and report to onStatusChangeListener.
        AppDataHelper appDataHelper = AppDataHelper.getAppDataHelper(mcontext);
        RequestParams params = new RequestParams();
        params.add("mallUrl",mallUrl);
        params.add("infoNation",infoNation);

        appDataHelper.postListQuery(params,appDataHelper.getUrlWithApi("GetPromotionsListWithInfoNationJson"),
                PromotionModel.class, true, new InfoListDataListener() {
                    @Override
                    public void onRefreshSuccess(Object data) {
                        if (onStatusChangeListener != null){
                            onStatusChangeListener.onSuccess();
                        }
                        // Created lazily because either the success or the timeout callback may be
                        // the first to fill it.
                        if (modelList == null){
                            modelList = new ArrayList<>();
                        }
                        modelList.clear();
                        // The cast assumes the result is a list of PromotionModel. The list is
                        // stored pretty-printed so a later timeout can parse it back with
                        // parseArray.
                        String promotionCache_ja = JSON.toJSONString((ArrayList<PromotionModel>) data,true);
                        SharedPreferences.Editor editor = promotionCache_sp.edit();
                        editor.putString("PromotionCache",promotionCache_ja);
                        editor.apply();
                        modelList.addAll((ArrayList<PromotionModel>) data);
                        // Title first, then dots and adapter. Both read modelList, and the title
                        // step reads item 0, so the list must hold at least one item.
                        initImagePagerData();
                        initDotLayoutData();
                    }

                    @Override
                    public void onRefreshTimeout() {
                        //刷新超时
                        String promotionCache_s = promotionCache_sp.getString("PromotionCache","");
                        // Falls back to the cached list and reports onSuccess after rebuilding. If
                        // nothing was ever cached, onTimeOut is reported and the current pages
                        // stay as they are.
                        if (!TextUtils.isEmpty(promotionCache_s)){
                            if (modelList == null){
                                modelList = new ArrayList<>();
                            }
                            modelList.clear();
                            modelList.addAll(JSON.parseArray(promotionCache_s,PromotionModel.class));
                            initImagePagerData();
                            initDotLayoutData();
                            if (onStatusChangeListener != null){
                                onStatusChangeListener.onSuccess();
                            }
                        }else {
                            if (onStatusChangeListener != null){
                                onStatusChangeListener.onTimeOut();
                            }
                        }
                    }

                    @Override
                    public void onRefreshNoMore() {
                        // Only reports the empty result; modelList and the shown pages are left
                        // unchanged.
                        if (onStatusChangeListener != null){
                            onStatusChangeListener.onNoData();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onLoadMoreSuccess(Object data) {

                    }

                    @Override
                    public void onLoadMoreTimeout() {

                    }

                    @Override
                    public void onLoadMoreNoMore() {

                    }
                });
    }


    private void initAttrs(AttributeSet attrs) {

    }

    public boolean isPLA() {
        return isPLA;
    }

    public void setIsPLA(boolean isPLA) {
        this.isPLA = isPLA;
    }

    /**
     * Only stored and returned by the two accessors above.
     */
    private boolean isPLA = true;

    public void initViews() {
        // AbsListView.LayoutParams means a list-type parent is expected. The cast below also
        // requires mcontext to be an Activity.
        AbsListView.LayoutParams mainLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //高度为屏幕宽度的1/2
        int screenWidth = ((Activity) mcontext).getWindowManager().getDefaultDisplay().getWidth();
        if (screenWidth > 0) {
            // Example: a screen 1080 px wide gives a height of 540. A reported width of 0 falls
            // back to 500.
            mainLayoutParams.height = screenWidth / 2;
        } else {
            mainLayoutParams.height = 500;
        }
        setLayoutParams(mainLayoutParams);

        //初始化图片切换ViewPager内容
        imageViewPager = new RecyclerViewPager(mcontext);
        // The pager fills the whole view. The title and dots are added after it, so they draw on
        // top.
        imageViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final LinearLayoutManager layout = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
        imageViewPager.setLayoutManager(layout);
        imageViewPager.setHasFixedSize(true);
        imageViewPager.setLongClickable(true);
        imageViewPager.setSinglePageFling(true);
        addView(imageViewPager);

        //标题
        pagertitle = new MarqueTextView(mcontext);
        pagertitle.setTextSize(13);
        pagertitle.setTextColor(Color.WHITE);
        pagertitle.setGravity(Gravity.CENTER);
        // The title is a 35dp band along the bottom edge. The dot row is also bottom-centred, with
        // a 10 px margin, so it overlaps the title band.
        LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mcontext, 35));
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        titleParams.addRule(CENTER_HORIZONTAL);
        pagertitle.setLayoutParams(titleParams);
        pagertitle.setPadding(0, 0, 0, 10);
        pagertitle.setBackgroundResource(R.drawable.shape_black_gradient);
        pagertitle.setSingleLine(true);
        pagertitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        addView(pagertitle);
        //增加下面圆点容器
        dotLayout = new LinearLayout(mcontext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, 10);

        dotLayout.setLayoutParams(layoutParams);
        addView(dotLayout);

        if (swipeLayout != null) {
            swipeLayout.setEnabled(true);
            imageViewPager.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch disables pull-to-refresh and stops auto-advance. Up or cancel
                    // re-enables it and restarts the timer with a fresh 10 s delay, so a
                    // horizontal drag is not taken as a refresh. Returning false lets the pager
                    // still handle the event.
                    if (swipeLayout != null) {
                        swipeLayout.setEnabled(false);
                        stop();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Release the lock
                                swipeLayout.setEnabled(true);
                                start();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                swipeLayout.setEnabled(false);
                                break;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });
        }

    }


    public void initImagePagerData() {
        // Only the title comes from the data here: it shows the first item's name until a page
        // change replaces it.
        images = new ArrayList<>();
        pagertitle.setText(modelList.get(0).getProName());

    }


    public MySwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void setSwipeLayout(MySwipeRefreshLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public void initDotLayoutData() {
        //以下为图片轮播View的相关操作
        if (dotLayout != null) {
            // Rebuilt from scratch on each refresh, so the dot count always matches the current
            // list size.
            dotLayout.removeAllViews();
            dots = new ArrayList<>();
            for (int i = 0; i < modelList.size(); i++) {
                View dot = new View(mcontext);
                dot.setBackgroundResource(R.drawable.dot_normal);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = DensityUtil.dip2px(mcontext, 5);
                layoutParams.rightMargin = DensityUtil.dip2px(mcontext, 5);
                // Dots are 6dp squares with 5dp on each side, so each takes 16dp of row width.
                layoutParams.width = DensityUtil.dip2px(mcontext, 6);
                layoutParams.height = DensityUtil.dip2px(mcontext, 6);
                dotLayout.addView(dot, layoutParams);
                dots.add(dot);
            }
            // MyPageAdapter reads modelList directly, so it needs no data passed in.
            imageViewPager.setAdapter(new RecyclerViewPagerAdapter<>(imageViewPager, new MyPageAdapter()));
            imageViewPager.addOnPageChangedListener(new MyOnPageChangeListener());

            // Resets to page 0 with the first dot focused.
            currentItem = 0;
            dots.get(0).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = currentItem;
            LogUtils.d("currentItem:" + currentItem);
        }
        // Does nothing if auto-advance is already running or the list is empty.
        start();

    }


    private class MyOnPageChangeListener implements RecyclerViewPager.OnPageChangedListener {
        @Override
        public void OnPageChanged(int oldPosition, int newPosition) {
            // Negative positions are clamped to 0. The modulo turns a page position into a dot
            // index; for example, with 3 items, newPosition 4 focuses dot 1.
            if (oldPosition < 0) {
                oldPosition = 0;
            }
            if (newPosition < 0) {
                newPosition = 0;
            }
            // Keeps auto-advance in step, so the next tick continues from the page the user swiped
            // to.
            currentItem = newPosition;
            LogUtils.d("currentItem:" + currentItem);
            dots.get(newPosition % modelList.size()).setBackgroundResource(R.drawable.dot_focused);
            dots.get(oldPosition % modelList.size()).setBackgroundResource(R.drawable.dot_normal);

            pagertitle.setText(modelList.get(newPosition % modelList.size()).getProName());

        }
    }

    private class MyPageAdapter extends RecyclerView.Adapter<PromotionViewHolder> {

        public MyPageAdapter() {
        }

        @Override
        public void onBindViewHolder(PromotionViewHolder holder, final int position) {
            // The click listener captures the position and model at bind time, and they are passed
            // on to onItemClickListener.
            final PromotionModel promotionModel = modelList.get(position);
            ImageLoader.getImageLoader(mcontext).loadImage(promotionModel.getProImage(),holder.promotionImageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(position,promotionModel);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }

        @Override
        public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.item_promotionview,parent,false);
            return new PromotionViewHolder(view);
        }
    }

    public void start() {
        // Safe to call repeatedly: a running executor is kept, and no timer starts without data.
        if (scheduledExecutor == null && modelList != null && modelList.size() > 0) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutor.scheduleAtFixedRate(new MyPageTask(), VIEWPAGETIME, VIEWPAGETIME, TimeUnit.SECONDS);
        }
    }

    public void stop() {
        if (scheduledExecutor != null) {
            // A shut-down executor cannot be reused, so the field is cleared to let start create a
            // fresh one.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    private class MyPageTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread; the message hands the scroll to the Handler's thread.
            ViewPagerhandler.sendEmptyMessage(0);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, and
     * handles messages there.
     */
    private Handler ViewPagerhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (imageViewPager != null) {
                // Each tick moves exactly one page forward from the last known position.
                currentItem++;
                imageViewPager.smoothScrollToPosition(currentItem);

            }

        }
    };


    public interface OnItemClickListener{
        public void onItemClick(int position,PromotionModel model);
    }

    /**
     * onSuccess fires for fresh data and for the cached fallback. onTimeOut fires only on a
     * timeout with no cache, and onNoData fires for an empty result.
     */
    public interface OnStatusChangeListener{
        void onSuccess();
        void onTimeOut();
        void onNoData();
    }


}
