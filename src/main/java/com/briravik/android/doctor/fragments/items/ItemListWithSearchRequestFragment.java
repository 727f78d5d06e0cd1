/*
 * Shows a searchable list of items from the item-list service, with pull-to-refresh and load-more
 * on one swipe layout, and hands a chosen item to HomeActivity. requestService, and fetchFirstPage
 * through it, always ask for page one, with the query taken from the fragment arguments.
 * fetchNextPage sends the stored pageToken and keeps only items not already in the list. Every
 * load writes into the one items list the adapter holds, then refreshes the wrapping adapter.
 * Choosing an item stores its settings through SPUtils, and onContentViewCreated reads them back
 * to go straight to HomeActivity.
 */
package com.briravik.android.doctor.fragments.items;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.item.ItemCreateItemActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.item.ItemListSearchHelperOption;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.ItemListRequest;
import com.briravik.android.doctor.domain.item.response.AllItemListResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * The fragment is its own click listener through OnStickyHeaderClickListener; onClick handles only
 * the create button.
 */
public class ItemListWithSearchRequestFragment extends BaseWithRequestFragment<AllItemListResponse, ItemListRequest>
        implements OnStickyHeaderClickListener
{
    /**
     * ButterKnife fills these fields in createView through the generated binding, and unbind sets
     * them back to null. Both are null before binding and after onDestroy.
     */
    public static class SuccessViews
    {
        @BindView(R.id.rv_item_list)
        public RecyclerView rv;
        @BindView(R.id.ssrl_item_list)
        public SuperSwipeRefreshLayout ssrl;
    }

    private View mRootView;
    private SuccessViews views = new SuccessViews();
    private Unbinder unbinder;
    private ItemListSearchHelperOption searchHelperOption;
    /**
     * Built over the same items list object the fragment mutates, so clearing and refilling items
     * changes what the adapter shows.
     */
    private SimpleRecycleAdapter<AllItemListResponse.AllItemData.AllItems> itemAdapter;
    /**
     * Wraps itemAdapter and is the adapter actually set on the RecyclerView, so every refresh is
     * signalled through it rather than through itemAdapter.
     */
    private ExtraViewWrapAdapter wrapAdapter;
    private List<AllItemListResponse.AllItemData.AllItems> items = new ArrayList<>();
    /**
     * The next-page value from the last response. replaceItems, onDataLoaded and applyLoadedPage
     * set it, and fetchNextPage sends it as the page.
     */
    private String pageToken;

    /**
     * The argument object actually sent to the service. Both requestService and fetchNextPage
     * write to it, so their page values overwrite each other.
     */
    private ItemListRequest.AllItemListRequestArgs requestArgs = new ItemListRequest.AllItemListRequestArgs();
    /**
     * Separate copies of requestArgs. Later writes to requestArgs do not reach a copy already
     * taken.
     */
    private ItemListRequest.AllItemListRequestArgs currentArgs = requestArgs.copy();

    @Override
    @NonNull
    protected Class<ItemListRequest> getRequestClass()
    {
        return ItemListRequest.class;
    }

    @NonNull
    @Override
    protected Observable<AllItemListResponse> requestService(final ItemListRequest service)
    {
        // Recreated if missing, so the query and page writes below always have an object to write
        // to.
        if(requestArgs == null)
        {
            requestArgs = new ItemListRequest.AllItemListRequestArgs();
        }

        final Bundle b = getArguments();

        if(b != null)
        {
            // A missing "search" key yields an empty query, not null.
            final String q = b.getString("search","");
            requestArgs.query = q;

        }
        else if(getContentPage() != null)
        {
            // With no arguments the content page is set to the empty scene through the main
            // handler, and no request is built.
            DoctorApplication.getMainHandler().post(() -> getContentPage().setScenes(ContentPage.Scenes.EMPTY));
            return null;
        }

        // Reset on every call, because fetchNextPage leaves requestArgs.page at the last page
        // token.
        requestArgs.page = "1";

        // Shared, and sent once both branches below have subscribed, so the request goes out once
        // and each branch sees its one response.
        final Observable<AllItemListResponse> result = service.getAllItemList(requestArgs).publish().autoConnect(2);

        // amb keeps whichever branch emits first. The two filters are complementary, so for one
        // response only one branch passes it. Example: status OK but isSuccessful false makes the
        // first branch set the EMPTY scene and drop it, while the second branch passes the
        // response on unchanged. An OK, successful response comes out of the first branch, sorted.
        return Observable.amb(
                result.filter(response ->
                {
                    // The scene changes are posted to the UI thread, and each is skipped when the
                    // activity or the content page is gone.
                    if(response.getStatus() != BaseResponse.STATUS.OK)
                    {
                        if(getActivity() != null)
                        {
                            getActivity().runOnUiThread(() -> {
                                if(getContentPage() != null)
                                {
                                    getContentPage().setScenes(ContentPage.Scenes.ERROR);
                                }
                            });
                        }
                    }
                    else if(!response.isSuccessful())
                    {
                        if(getActivity() != null)
                        {
                            getActivity().runOnUiThread(() -> {
                                if(getContentPage() != null)
                                {
                                    getContentPage().setScenes(ContentPage.Scenes.EMPTY);
                                }
                            });
                        }
                    }

                    return (response.getStatus() == BaseResponse.STATUS.OK) && response.isSuccessful();
                }).map(response ->
                {
                    // Sorts the response's own list in place by the items' natural ordering, so
                    // AllItems must be Comparable.
                    Collections.sort(response.data.items);

                    return response;
                }), result.filter(response ->
                (response.getStatus() != BaseResponse.STATUS.OK) || !response.isSuccessful()));

    }

    @Override
    protected void onDataLoaded(final AllItemListResponse data)
    {
        // The list object is cleared and refilled rather than replaced, so the adapter built over
        // it keeps seeing the same list.
        items.clear();
        pageToken = data.data.nextPage();
        items.addAll(data.data.items);

        itemAdapter.setItems(items);

        // 这么一句刷新全部，绕开了localchange刷新
        wrapAdapter.notifyDataSetChanged();

        if(views.rv != null)
        wrapAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected View createView(final ViewGroup rootView, final Bundle savedInstanceState)
    {
        final LayoutInflater i = LayoutInflater.from(getContext());

        mRootView = i.inflate(R.layout.fragment_item_list,rootView,false);
        // Must run before views.rv and views.ssrl are used below; until then both fields are null.
        unbinder = ButterKnife.bind(views,mRootView);
        views.rv.setLayoutManager(new LinearLayoutManager(getContext()));

        // 底部布局只加载，不添加到列表
        final View createItemView = i.inflate(R.layout.layout_item_list_bottom,views.rv,false);

        searchHelperOption = new ItemListSearchHelperOption(this);

        // Row views come from searchHelperOption, which holds a reference back to this fragment.
        itemAdapter = new SimpleRecycleAdapter<>(getContext(),searchHelperOption,items);

        wrapAdapter = new FixedExtraViewWrapAdapter(itemAdapter,false,false);

        // The cast succeeds at runtime only if SimpleRecycleAdapter implements ISpanSizeHandler;
        // otherwise it throws ClassCastException here.
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) itemAdapter);

        views.rv.setAdapter(wrapAdapter);


        // Two separate views are inflated because an Android view can have only one parent, and
        // the header and footer are both handed to views.ssrl.
        final View headerLoadingView = i.inflate(R.layout.layout_header_loading,views.ssrl,false);
        final View footerLoadingView = i.inflate(R.layout.layout_header_loading,views.ssrl,false);



        final Class<ItemListRequest> clazz = getRequestClass();
        // One service instance is shared by the refresh and load-more callbacks bound below.
        ItemListRequest r = RequestEngineer.createService(URLConstants.getApiBaseUrl(),clazz);
        currentArgs = requestArgs.copy();

        // Both calls bind to the same views.ssrl, one for the header (refresh) side and one for
        // the footer (load-more) side.
        refreshItems(r,headerLoadingView);
        loadMoreItems(r,footerLoadingView);

        return mRootView;
    }

    public void refreshItems(final ItemListRequest r, final View headerLoadingView)
    {
        currentArgs = requestArgs.copy();
        // The three lambdas are the request builder, the handler for the response, and the scene
        // handler that receives the response.
        RefreshAndLoadEngineer.bindRefresh(views.ssrl, headerLoadingView,
                // 请求
                () -> fetchFirstPage(r),
                // 成功回调
                response -> replaceItems(response),
                // 错误处理/scene显示
                response -> showRefreshScene(response));
    }

    private Observable<AllItemListResponse> fetchFirstPage(final ItemListRequest service)
    {
        // Copying first keeps the page change out of any earlier snapshot. The actual request
        // still goes through requestArgs in requestService.
        currentArgs = currentArgs.copy();
        currentArgs.page = "1";
        return requestService(service);
    }

    // 刷新时处理数据
    private void replaceItems(final AllItemListResponse response)
    {
        // Same replacement as onDataLoaded: token first, then clear and refill the shared list.
        pageToken = response.data.nextPage();
        items.clear();
        items.addAll(response.data.items);
        itemAdapter.setItems(items);
        // 这么一句刷新全部，绕开了localchange刷新
        wrapAdapter.notifyDataSetChanged();
    }

    private void showRefreshScene(final AllItemListResponse response)
    {
        // ERROR when the transport status is not OK, EMPTY when it is OK but the body reports
        // failure; an OK, successful response leaves the scene unchanged.
        if(response.getStatus() != BaseResponse.STATUS.OK)
        {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        }
        else if(!response.isSuccessful())
        {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    public void loadMoreItems(final ItemListRequest r, final View view)
    {
        currentArgs = requestArgs.copy();
        // Load-more also receives the child fragment manager, next to the footer view and the two
        // callbacks.
        RefreshAndLoadEngineer.bindLoadMore(views.ssrl,view,
                // 请求
                () -> fetchNextPage(r),
                getChildFragmentManager(),
                // 成功回调
                response -> applyLoadedPage(response));
    }

    // 加载更多时请求数据
    private Observable<AllItemListResponse> fetchNextPage(final ItemListRequest service)
    {
        // Example: if the last response gave pageToken "3", page "3" is sent; the next
        // requestService call resets it to "1".
        requestArgs.page = pageToken;
        // Each page response is thinned by filterNewItems before it reaches applyLoadedPage.
        return service.getAllItemList(requestArgs).flatMap(response ->
                filterNewItems(response));


    }

    private Observable<AllItemListResponse> filterNewItems(final AllItemListResponse response)
    {
        // Example: listed items A and B, page returns B and C; the response leaves with items [C].
        // toList also emits an empty list, so a page of only duplicates becomes an empty page, not
        // a missing one.
        return Observable.from(response.data.items).filter(item -> isNewItem(item)).toList().map(filteredItems -> withItems(response, filteredItems));
    }

    /**
     * Compares by equals against every listed item, so the cost grows with list size times page
     * size.
     */
    private Boolean isNewItem(final AllItemListResponse.AllItemData.AllItems item)
    {
        for(final AllItemListResponse.AllItemData.AllItems existing : items)
        {
            if(existing.equals(item))
            {
                return false;
            }
        }

        return true;
    }

    private static AllItemListResponse withItems(final AllItemListResponse data, final List<AllItemListResponse.AllItemData.AllItems> items)
    {
        // Changes the response's own item list in place and returns the same response object.
        data.data.items.clear();
        data.data.items.addAll(items);
        return data;
    }

    // 加载更多时处理数据
    private void applyLoadedPage(final AllItemListResponse data)
    {
        // Taking the new token moves the next load-more one page further.
        pageToken = data.data.nextPage();
        // The page holds only items not listed yet (filterNewItems), so they are appended.
        items.addAll(data.data.items);
        itemAdapter.setItems(items);

        // 这么一句刷新全部，绕开了localchange刷新
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(final View v)
    {
        // Clicks on any other view id fall through without action.
        switch(v.getId())
        {
            case R.id.btn_item_list_create:
                openCreateItem();
                break;
        }
    }

    // 跳转到 创建项目页
    private void openCreateItem()
    {
        // Request code 1 is matched by the first case in onActivityResult.
        ActivityAnimUtils.startActivityForResult(this,new Intent(getContext(),ItemCreateItemActivity.class),1);
    }

    @Nullable
    @Override
    protected View createPlaceholderView(final ViewGroup rootView, final Bundle savedInstanceState)
    {
        // Outside legacy mode no placeholder view is supplied.
        if(URLConstants.isLegacyMode())
        {
            // In legacy mode, an empty or null list shows the empty view. Otherwise the list is
            // built, and createView also sets up the adapters and bindings.
            if(items == null || items.size() < 1)
            {
                return getCustomEmptyScene(rootView,savedInstanceState);
            }
            else
            {
                return createView(rootView,savedInstanceState);
            }
        }
        else
        {
            return null;
        }
    }

    @Override
    protected void onLoadError(final Throwable t)
    {
        super.onLoadError(t);

        // In legacy mode a failed load with items already listed still shows them (SUCCESS); only
        // an empty list shows EMPTY.
        if(URLConstants.isLegacyMode())
        {
            if(items == null || items.size() < 1)
            {
                getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            }
            else
            {
                getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
            }
        }
    }

    @Override
    protected void onLoadStart()
    {

    }

    @Override
    protected void onAfterCreateView(final ViewGroup rootView, final Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Code 1 is the create-item result; code 2 carries a chosen item and site. super still
        // runs for every code after the switch.
        switch(requestCode)
        {
            // 获取创建项目页的返回码，创建项目
            case 1:
                // Any result other than RESULT_OK is ignored.
                if(resultCode != Activity.RESULT_OK)
                {
                    break;
                }

                handleCreateResult(data);

                break;

            case 2:
                // Both RESULT_OK and a non-null intent are needed before the extras are read.
                if(resultCode == Activity.RESULT_OK && data != null)
                {
                    // The item comes from the "itemData" extra and the site from the "site" extra;
                    // the site may be null.
                    onItemChosen((ItemListResponse.Item.ItemData)data.getParcelableExtra("itemData"), (MasterCenterResponse.MasterCenterData.MasterCenterItem)data.getParcelableExtra("site"));
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    private void onItemChosen(final ItemListResponse.Item.ItemData item,
            final MasterCenterResponse.MasterCenterData.MasterCenterItem site)
    {
        // A missing item ends here: nothing is stored and the activity stays open.
        if(item == null) return;
        saveItemAndEnter(item, site);

        // The host activity is finished after HomeActivity has been started.
        getActivity().finish();
    }

    private void saveItemAndEnter(final ItemListResponse.Item.ItemData data, final MasterCenterResponse.MasterCenterData.MasterCenterItem site)
    {
        // The chosen item's server URL and settings are stored before HomeActivity opens.
        // onContentViewCreated later reads PUID and ITEM_INFO to skip this screen.
        URLConstants.saveNewServerUrl(data.apiServer);

        // PUID is the key onContentViewCreated checks first.
        SPUtils.put("PUID",data.id);

        // Only @Expose fields are written. onContentViewCreated builds the same Gson so that the round
        // trip matches.
        Gson gson = new GsonBuilder().serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create();
        // The same Gson instance also writes the site into MASTER_CENTER_INFO below.
        SPUtils.put("ITEM_INFO",gson.toJson(data));

        // Each flag is copied from the item into its own preference key.
        SPUtils.put("ADD_PATIENT_IS_NEED_CHECK_CODE",data.whetherUseIdentifier);
        SPUtils.put("IS_OPEN_ENTRY_ADD_PATIENT",data.isOpenEntrySubject);
        SPUtils.put("IS_OPEN_ENTRY_FORM",data.isOpenEntryForm);
        SPUtils.put("IS_OPEN_RANDOMIZATION",data.isOpenRandomization);
        SPUtils.put("IS_HAS_DRUG_ASSIGNMENT",data.hasDrugAssignment);
        SPUtils.put("RANDOMIZATION_METHOD",data.randomizationMethod);

        if(site != null)
        {
            // followUpPrem "1" sets HIDE, "0" leaves the status unchanged, and any other value
            // sets ALL. TextUtils.equals accepts null, so a null followUpPrem also gives ALL.
            if(TextUtils.equals(site.followUpPrem,"1"))
            {
                AuthorityManager.getInstance().setStatus(AuthorityManager.Authority.HIDE.getValue());
            }
            else if(!TextUtils.equals(site.followUpPrem,"0"))
            {
                AuthorityManager.getInstance().setStatus(AuthorityManager.Authority.ALL.getValue());
            }
        }

        // The site's id wins; without a site, the first entry's code in data.sites is used; with
        // neither, MASTER_CENTER_CODE is not written.
        if(site != null)
        {
            SPUtils.put("MASTER_CENTER_INFO",gson.toJson(site));
            SPUtils.put("MASTER_CENTER_CODE",site.id);
        }
        else if(data.sites != null && data.sites.size() > 0)
        {
            SPUtils.put("MASTER_CENTER_CODE",data.sites.get(0).code);
        }

        final Intent i = new Intent(getContext(),HomeActivity.class);
        // CLEAR_TASK has no effect without FLAG_ACTIVITY_NEW_TASK; together they clear the task, so
        // back from home does not return to the login screens.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // HomeActivity receives the whole item under the "item" extra, the same key used in
        // onContentViewCreated.
        i.putExtra("item",data);

        ActivityAnimUtils.startActivity(this,i);
    }

    private void handleCreateResult(Intent data)
    {
        // Reinstates an empty list if items were ever null, before any early return.
        if(items == null)
        {
            items = new ArrayList<>();
        }

        // A result with no intent, or no "data" extra, leaves the screen unchanged.
        if(data == null)
        {
            return;
        }

        ItemListResponse cached = data.getParcelableExtra("data");

        if(cached == null)
        {
            return;
        }

        cached.isSuccessful();
        // The content page is switched to SUCCESS before the list is refreshed.
        getContentPage().setScenes(ContentPage.Scenes.SUCCESS);

        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // unbinder is set only in createView. If that never ran, because the fragment is destroyed
        // before its view is created, there is nothing to unbind.
        if(unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void onContentViewCreated(final ViewGroup rootView, final Bundle savedInstanceState)
    {
        // Reads the host activity's launch intent, not an intent sent to this fragment.
        final Intent intent = getActivity().getIntent();

        if(intent != null)
        {
            final Set<String> chooseItemCategory = intent.getCategories();

            // An intent carrying this category keeps the list shown, and the stored-item shortcut
            // below is skipped.
            if(chooseItemCategory != null && chooseItemCategory.contains("com.briravik.android.doctor.globals.Category.CHOOSE_ITEM_CATEGORY"))
            {
                return;
            }
        }

        // Both PUID and ITEM_INFO must be non-empty to skip the list; either one missing keeps the
        // list screen.
        final String uid = SPUtils.getString("PUID","");

        if(TextUtils.isEmpty(uid))
        {
            return;
        }

        final String itemInfo = SPUtils.getString("ITEM_INFO","");

        if(TextUtils.isEmpty(itemInfo))
        {
            return;
        }

        final Gson gson = new GsonBuilder().serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create();

        // Parsed with the same Expose-only Gson settings that wrote it in saveItemAndEnter.
        final ItemListResponse.Item.ItemData data = gson.fromJson(itemInfo,ItemListResponse.Item.ItemData.class);

        if(data != null)
        {
            final Intent i = new Intent(getContext(),HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("item",data);

            ActivityAnimUtils.startActivity(this,i);
            AuthorityManager.getInstance().getStatus();
            // Finishing the host activity means back from home does not come back to this list.
            getActivity().finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_item_list,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The search menu entry runs performSearch and reports the event as handled; other entries
        // go to super.
        if(item.getItemId() == R.id.menu_item_list)
        {
            performSearch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void performSearch()
    {
        // The search box is looked up in the host activity's layout, not in this fragment's view.
        String keyword = ((EditText) getActivity().findViewById(R.id.et_item_list_search)).getText().toString();

        // Whitespace-only input counts as empty: "   " trims to "" and shows the failure alert.
        if(TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim()))
        {
            AlertUtils.showFailure("请先输入搜索条件");
            return;
        }

        final Bundle b = getArguments();
        if(b != null)
        {
            // The keyword is stored in the arguments because requestService reads the query from
            // them and overwrites requestArgs.query.
            b.putString("search",keyword);
        }
        // Written into requestArgs as well, so the query is set even before requestService copies
        // it from the arguments.
        requestArgs.query = keyword;
        if(getContentPage() != null)
        {
            getContentPage().setScenes(null);
        }
    }
}
