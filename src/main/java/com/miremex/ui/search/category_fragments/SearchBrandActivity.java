/*
 * Shows every brand in a RecyclerView, with a letter index ListView beside it. onCreate injects
 * the views, creates the brand loader and calls initData. On success it maps each letter to the
 * index of its first brand, hands the list and map to the brand adapter, and then builds the
 * letter column from the map's keys in insertion order. Tapping or dragging over a letter scrolls
 * that letter's first brand to the top. Tapping a brand opens search results for the tag the
 * adapter reports. A timeout shows the network error view, and its retry button calls initData
 * again.
 */
package com.miremex.ui.search.category_fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.search.BrandBean;
import com.miremex.bean.search.HotTagGroupBean;
import com.miremex.library.DebugUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.search.adapter.LetterAdapter;
import com.miremex.ui.search.adapter.SearchBrandAdapter;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.net.GetBrandListNetData;
import com.miremex.util.nfts.net.inter.OnRefreshListDataListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchBrandActivity extends BackBnBaseActivity{
    
    /**
     * Assigned by ButterKnife.inject in onCreate; package-private so the injector can set it.
     */
    @InjectView(R.id.main_recyclerview_searchbrand)
    RecyclerView main_rv;
    
    @InjectView(R.id.letter_lv_searchbrand)
    ListView letter_lv;
    
    private GetBrandListNetData mGetBrandListNetData;
    /*For Brand List*/
    
    private List<BrandBean> mBrandList;
    private SearchBrandAdapter mSearchBrandAdapter;
    
    /*For Letter ListView*/
    private LinkedHashMap<String, Integer> mLetter2PositionMap = new LinkedHashMap<String, Integer>();
    /**
     * Copy of the map's keys made in initLetterListView; row i of the letter ListView shows entry
     * i.
     */
    private List<String> mLetterList;
    private LetterAdapter mLetterAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_searchbrand);
        
        // Called after setContentLayout, so the ids it looks up are in the layout.
        ButterKnife.inject(this);
        changeBarTheme(WHITE);
        setTitle("全部品牌");
        mGetBrandListNetData=new GetBrandListNetData(this);
        
        initData();
    }
    
    private void initData(){
       
        // The loading bar is hidden again on success, timeout and empty results.
        showLoadingBar();
        mGetBrandListNetData.refresh();
        mGetBrandListNetData.setOnRefreshListDataListener(new OnRefreshListDataListener() {
            
            @Override
            public void onRefreshListDataTimeOut() {
                showNetErrorView();
                hideLoadingBar();
            }
            
            @Override
            public void onRefreshListDataSuccess(Object object) {
                
               // The loader delivers its result as Object; this cast assumes it is a
               // List<BrandBean>.
               mBrandList=(List<BrandBean>) object;
               
               // remember the first position of each letter
               for (int i = 0; i < mBrandList.size(); i++) {
                   BrandBean brandBean=mBrandList.get(i);
                   if (!mLetter2PositionMap.containsKey(brandBean.getBrandLetter())) {
                    mLetter2PositionMap.put(brandBean.getBrandLetter(), i);
                }
               }
               
               mSearchBrandAdapter=new SearchBrandAdapter(mBrandList, mLetter2PositionMap, SearchBrandActivity.this);
               main_rv.setAdapter(mSearchBrandAdapter);
               // This must be a LinearLayoutManager, because both letter handlers cast it to that
               // type to scroll.
               main_rv.setLayoutManager(new LinearLayoutManager(SearchBrandActivity.this));
               hideLoadingBar();
               
               /*Brand Click Listener*/
               
               mSearchBrandAdapter.setOnItemClickListener(new SearchBrandAdapter.OnItemClickListener() {
                
                @Override
                public void onItemClick(int position, HotTagGroupBean hotTagGroupBean) {
                   UIHelper.showSearchResultV2(SearchBrandActivity.this, hotTagGroupBean);
                    DebugUtil.i("ClickPosition", position+"");
                }
            });
               
               // Built only after the map is complete, so every letter row has a target position.
               initLetterListView();
            }

            @Override
            public void onRefreshListDataEmpty() {
                // An empty result only hides the loading bar; no adapter or letter column is set
                // up.
                hideLoadingBar();
            }
           
        });
    }
    
   
     /**
      * Called from the load-success callback once mLetter2PositionMap is filled.
      */
     void initLetterListView(){
         mLetterList = new ArrayList<String>(mLetter2PositionMap.keySet());
         mLetterAdapter = new LetterAdapter(this, mLetterList);
         letter_lv.setAdapter(mLetterAdapter);
         letter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 String key = mLetterList.get(position);
                 // The key always exists, because mLetterList was built from the map's own keys.
                 int targetPosition = mLetter2PositionMap.get(key);
                 LinearLayoutManager linearLayoutManager=(LinearLayoutManager) main_rv.getLayoutManager();
                 // An offset of 0 puts the letter's first brand at the top edge, while
                 // scrollToPosition would only bring it into view.
                 linearLayoutManager.scrollToPositionWithOffset(targetPosition, 0);
                 
             }
         });
         // scroll the brand list to the letter under the finger while dragging
         letter_lv.setOnTouchListener(new View.OnTouchListener() {
             
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 // Only moves are handled. Down and up events fall through, so a plain tap still
                 // reaches onItemClick.
                 if (event.getAction()==MotionEvent.ACTION_MOVE) {
                     // Child i shows the letter at the first visible position plus i.
                     int count=letter_lv.getChildCount();
                     Rect mRect= new Rect();
                     for (int i = 0; i < count; i++) {
                        View mView= letter_lv.getChildAt(i);
                        mView.getHitRect(mRect);
                        // getHitRect gives the child's bounds in the ListView's coordinates, the
                        // same space as getX and getY. Example: first visible position 3 with the
                        // finger over child 2 selects mLetterList index 5.
                        if (mRect.contains((int)event.getX(), (int)event.getY())) {
                            String key = mLetterList.get(letter_lv.getFirstVisiblePosition() + i);
                            int targetPosition = mLetter2PositionMap.get(key);
                            LinearLayoutManager linearLayoutManager=(LinearLayoutManager) main_rv.getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(targetPosition, 0);
                        }
                    }
                 }
                 
                 // Returning false leaves the event to the ListView, so its own clicks and
                 // scrolling keep working.
                 return false;
             }
         });
    }
    
    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // The retry reruns the whole load, including showing the loading bar.
        initData();
    }
    
   

}
