/*
 * Defines the contract for searching stores by city and village name. The model returns a paged
 * list of stores wrapped in a BaseResponse, and the presenter drives that call. The view receives
 * the loading state, the resulting stores with a load flag, and toast messages.
 */
package com.zalranor.fp.ui.fragment.searchvillagefragment;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.Store;

import java.util.List;

import rx.Observable;

public interface SearchVillageFragmentContract {
    interface Model extends BaseModel {
        Observable<BaseResponse<List<Store>>> findStoreInfoByVillageNameAndstoreCity(String storeCity,String villageName,String sdId,String page);
    }

    interface View extends BaseView {
        void onLoadingProgress(boolean isShow);//显示和取消加载进度
        void onFindStoreInfoByVillageNameAndstoreCity(List<Store> stores, boolean isLoad);
        void onToast(String msg, int code);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void findStoreInfoByVillageNameAndstoreCity(String storeCity, String villageName, String sdId, String page);
    }
}
