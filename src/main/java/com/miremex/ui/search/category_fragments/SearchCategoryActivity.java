/*
 * A two-level category picker: parent categories in a ListView and their children in a
 * three-column grid. onCreate injects the views, creates the parent and child loaders, and loads
 * the parents. When they arrive, the parent adapter is set and the first parent's children are
 * requested. Selecting a parent stores its index in mFlag_CategorySelected, which drives the row
 * highlight and the name used by the "all" child, and then reloads the children. Each child load
 * prepends an "all" entry carrying the parent's URL. Tapping a child opens search results with a
 * CatUrl tag. Both adapters read the activity's list fields directly, so replacing a list and
 * notifying redraws it.
 */
package com.miremex.ui.search.category_fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.search.CategoryBean;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.ImageLoader;
import com.miremex.util.nfts.net.GetChildCatagoryListNetData;
import com.miremex.util.nfts.net.GetParentCatagoryListNetData;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.List;

public class SearchCategoryActivity extends BackBnBaseActivity {

    /**
     * Assigned by ButterKnife.inject in onCreate; package-private so the injector can set it.
     */
    @InjectView(R.id.parent_category_lv_search_category)
    ListView parent_category_lv ;
    
    @InjectView(R.id.child_category_recycler_search_category)
    RecyclerView child_category_rv;
    
    private GetParentCatagoryListNetData mGetParentCatagoryListNetData;
    private GetChildCatagoryListNetData mGetChildCatagoryListNetData;
    
    /**
     * Filled by a successful parent load. It must hold at least one entry by then, because
     * initParentCategoryView reads index 0 straight away.
     */
    private List<CategoryBean> mParentCategoryList;
    /**
     * Replaced on every child load. ChildCategoryAdapter reads this field rather than a copy, so
     * notifying is enough to show the new list.
     */
    private List<CategoryBean> mChildCategoryList;
    
    private ChildCategoryAdapter mChildCategoryAdapter;
    
    /**
     * Index in mParentCategoryList of the highlighted parent. It starts at 0 to match the first
     * parent, whose children load first.
     */
    private int mFlag_CategorySelected=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_searchcategory);
        
        ButterKnife.inject(this);
        
        changeBarTheme(WHITE);
        setTitle("全部分类");
        mGetParentCatagoryListNetData=new GetParentCatagoryListNetData(this);
        mGetChildCatagoryListNetData=new GetChildCatagoryListNetData(this);
        
        initData();
    }
    
    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // The retry reloads only the parents; the children follow once the parents arrive.
        initParentCategory();
    }
    
    private void initData(){
        initParentCategory();
        
    }
    
    private void initParentCategory(){
        showLoadingBar();
        mGetParentCatagoryListNetData.refresh();
        mGetParentCatagoryListNetData.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            
            @Override
            public void onRefreshListDataTimeOut() {
                hideLoadingBar();
                // A timeout hides the loading bar and offers the retry button.
                showNetErrorView();
            }
            
            @Override
            public void onRefreshListDataSuccess(Object object) {
                mParentCategoryList=(List<CategoryBean>) object;
                initParentCategoryView();
            }
            
            @Override
            public void onRefreshListDataEmpty() {
                hideLoadingBar();
                // An empty parent list is handled like a timeout, because the view code below
                // cannot work without a first parent.
                showNetErrorView();
            }
        });
    }
    
    private void initParentCategoryView(){
        hideLoadingBar();
        // final so the click listener can notify it and repaint the highlight.
        final ParentCategoryAdapter adapter=new ParentCategoryAdapter();
        
        parent_category_lv.setAdapter(adapter);
        
        parent_category_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before notifyDataSetChanged so getView sees the new selection when rows are
                // redrawn.
                mFlag_CategorySelected=position;
                adapter.notifyDataSetChanged();
                
                CategoryBean categoryBean=mParentCategoryList.get(position);
                refreshChildCategory(categoryBean.getCatUrl(), categoryBean.getCatName());
            }
        });
        
        CategoryBean categoryBean=mParentCategoryList.get(0);
        // The first parent's children load without a click, matching the initial selection index
        // 0.
        refreshChildCategory(categoryBean.getCatUrl(), categoryBean.getCatName());
    }
    
    /**
     * parentUrl and parentName are final so the listener can build the "all" entry from them when
     * the result arrives.
     */
    private void refreshChildCategory(final String parentUrl, final String parentName){
        mGetChildCatagoryListNetData.refresh(parentUrl);
        mGetChildCatagoryListNetData.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            
            // Timeouts and empty results do nothing, so the grid keeps showing the previous
            // parent's children.
            @Override
            public void onRefreshListDataTimeOut() {
                
            }
            
            @Override
            public void onRefreshListDataSuccess(Object object) {
                mChildCategoryList=(List<CategoryBean>) object;
                // prepend an "all" entry that stands for the parent category
                if (mChildCategoryList!=null) {
                    // The "all" entry carries the parent's URL and name, with an image from the
                    // app's assets, and sits at index 0.
                    mChildCategoryList.add(0,new CategoryBean("", "全部", parentUrl, parentName, "file:///android_asset/icon_allcat.png"));
                }
                // The adapter and grid are created on the first result only; later results just
                // notify.
                if (mChildCategoryAdapter==null) {
                    mChildCategoryAdapter=new ChildCategoryAdapter();
                    child_category_rv.setAdapter(mChildCategoryAdapter);
                    // Three columns, so child positions 0, 1 and 2 fill the first row.
                    child_category_rv.setLayoutManager(new GridLayoutManager(SearchCategoryActivity.this, 3));
                } else {
                    mChildCategoryAdapter.notifyDataSetChanged();
                }
                
            }
            
            @Override
            public void onRefreshListDataEmpty() {
                
            }
        });
    }
    
    private class ParentCategoryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mParentCategoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mParentCategoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id; rows have no stable ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so text and both colors are set on every call. Otherwise a reused
            // row would keep an old highlight.
            if (convertView==null) {
                convertView=LayoutInflater.from(SearchCategoryActivity.this).inflate(R.layout.item_list_catetory_level_01, null);
            }
            
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            tv.setText(mParentCategoryList.get(position).getCatName());
            
            if (position==mFlag_CategorySelected) {
                tv.setTextColor(getResources().getColor(R.color.miremex_menu_text_red));
                convertView.setBackgroundColor(getResources().getColor(R.color.miremex_white));
            } else {
                tv.setTextColor(getResources().getColor(R.color.miremex_grey));
                convertView.setBackgroundColor(getResources().getColor(R.color.miremex_transparent_grey));
            }
            
            return convertView;
        }
    }

    
    private class ChildCategoryAdapter extends RecyclerView.Adapter{
        
        /**
         * One inflater per adapter, used for every view holder.
         */
        LayoutInflater mInflater=LayoutInflater.from(SearchCategoryActivity.this);
        
        @Override
        public int getItemCount() {
            // Reads the field on each call, so the count follows whichever child list was assigned
            // last.
            return mChildCategoryList.size();
        }

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder,
                final int position) {
            final CategoryBean categoryBean=mChildCategoryList.get(position);
            ChildCategoryViewHolder childCategoryViewHolder=(ChildCategoryViewHolder) holder;
            childCategoryViewHolder.name_tv.setText(categoryBean.getCatName());
            ImageLoader.getImageLoader(SearchCategoryActivity.this).loadImage(categoryBean.getCatImage(), childCategoryViewHolder.image_iv);
            
            // A new listener on each bind captures this position's bean, so a recycled item view
            // opens the category it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Example: the "all" entry under the second parent produces a tag with that
                    // parent's URL, and the step below gives it that parent's name.
                    HotTagGroupBean hotTagGroupBean=new HotTagGroupBean(HotTagGroupBean.TagType.CatUrl.name(), categoryBean.getCatUrl(), categoryBean.getCatName());
                    // the "all" entry searches under the selected parent category's name
                    if (categoryBean.getCatName().equals("全部")) {
                        hotTagGroupBean.setStrTagName(mParentCategoryList.get(mFlag_CategorySelected).getCatName());
                    }
                    UIHelper.showSearchResultV2(SearchCategoryActivity.this, hotTagGroupBean);
                }
            });
            
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // Inflated against the grid with attachToRoot false, so the grid's layout params apply
            // and RecyclerView attaches the view itself.
            View convertView=mInflater.inflate(R.layout.item_child_category_searchcategory, parent,false);
            
            return new ChildCategoryViewHolder(convertView);
        }
        
    }
    
    /**
     * Finds the name and image views once per item view, so binding does not search the view tree
     * again.
     */
    class ChildCategoryViewHolder extends RecyclerView.ViewHolder{

        private TextView name_tv;
        private ImageView image_iv;
        
        public ChildCategoryViewHolder(View itemView) {
            super(itemView);
            name_tv=(TextView) itemView.findViewById(R.id.name_tv_item_child_category);
            image_iv=(ImageView) itemView.findViewById(R.id.image_iv_item_child_category);
        }
    }
   
}
