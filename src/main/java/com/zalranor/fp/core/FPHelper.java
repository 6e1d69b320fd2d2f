/*
 * Sets up the app's third-party services once at startup and links the chat UI to locally cached
 * user profiles. init creates the singleton and then configures preferences, push, the image
 * picker, maps and the chat UI. It registers getUserProfile as the chat UI's profile source. On a
 * cache miss, getUserProfile calls loadUserProfile, which fetches the profile in the background,
 * adds it to the Hawk set under "UserProfile" and posts an RxBus event so listeners can ask again.
 * setAccount stores a newly signed-in user, binds the push alias and logs into chat. init must run
 * first: getInstance throws until it has, and push calls read the context it sets.
 */
package com.zalranor.fp.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.baidu.mapapi.SDKInitializer;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.EM;
import com.zalranor.fp.data.UserData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.widget.PicassoImageLoader;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.SettingUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.igexin.sdk.PushManager;
import com.orhanobut.hawk.Hawk;

import java.util.HashSet;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FPHelper {

    /**
     * Static, yet assigned only by the constructor, so it stays null until init builds the
     * singleton. The push calls in init and setAccount pass it as their context.
     */
    private static Context _Context;
    /**
     * Singleton created lazily by init; getInstance throws while it is still null.
     */
    private static FPHelper _FPHelper;

    public FPHelper(Context context) {
        this._Context = context;
    }

    /**
     * 初始化工具
     */
    public synchronized static void init() {
        // Only the first call creates the instance, but every call to init reruns all the setup
        // below it.
        if (_FPHelper == null) {
            _FPHelper = new FPHelper(FeiPuApp.mContext);
        }

        /**
         * preference初始化
         */
        PreferenceManagerUtil.init();

        /**
         *个推初始化
         */
        PushManager.getInstance().initialize(_Context);

        /**
         * 图库界面样式和功能配置
         */

        // 设置主题
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(Color.rgb(208,23,22))
                .build();
        // 配置功能
        final FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true).setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true).setForceCrop(true)
                .build();

        // 配置imageloader
        ImageLoader imageloader = new PicassoImageLoader();
        // The image picker gets the camera, edit, rotate and preview options, plus a square crop
        // that is always forced. The title bar uses the red theme built above, and library debug
        // output is off.
        CoreConfig coreConfig = new CoreConfig.Builder(FeiPuApp.mContext, imageloader, theme)
                .setDebug(false)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);

        /**
         * 百度地图初始化（模拟器上跳过）
         */
        if (!"generic".equalsIgnoreCase(Build.BRAND)) {
            // Skipped when Build.BRAND equals "generic", ignoring case, so the map SDK starts only
            // when the brand differs.
            SDKInitializer.initialize(_Context);
            DebugUtil.i("百度地图初始化");
        }

        /**
         * 环信聊天初始化
         */
        //create the options
        EMOptions options = new EMOptions();
        //设置是否需要发送已读回执
        options.setRequireAck(false);
        //设置是否需要发送回执，
        options.setRequireDeliveryAck(false);
        //设置是否自动接收加群邀请，如果设置了会自动加入到群，如果没有则会收到邀请
        options.setAutoAcceptGroupInvitation(false);

        /**
         * init EaseUI
         */
        EaseUI easeUI = EaseUI.getInstance();
        // Read receipts, delivery receipts and auto-accepting group invitations are all off, so
        // invitations arrive as invitations rather than joins.
        easeUI.init(FeiPuApp.mContext, options);

        /**
         * 设置EaseUI联系人相关的设置
         */
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // The chat UI gets the cached profile, or null while a network load for that id
                // runs in the background.
                return getUserProfile(username);
            }
        });
        // Covers a user still signed in from an earlier session: restore settings and bind the
        // push alias to the stored phone number. The "" + concatenation turns the field into a
        // String.
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            SettingUtil.init();
            DebugUtil.i("初始化: 用户已登录 ， 绑定(个推)帐号：" + PreferenceManagerUtil.getInstance().getAccount().cellphone);
            // 绑定别名
            PushManager.getInstance().bindAlias(_Context, "" + PreferenceManagerUtil.getInstance().getAccount().cellphone);
        }

    }


    /**
     * 通过聊天ID加载相应的用户信息
     *
     * @param cellphone 用户的手机号码， 对应的是聊天软件的ID
     * @return 本地缓存中的用户信息对象；本地不存在时返回空，并异步发送请求加载该用户信息
     */
    public static EaseUser getUserProfile(String cellphone) {
        // Stays null unless the id is the support account or is found in the cache.
        EaseUser easeUser = null;
        Set<EaseUser> localUserProfile;
        String key = "UserProfile";
        // The first call stores an empty set under the key. loadUserProfile saves results only
        // when this key exists, so this step has to come before any load.
        if (!Hawk.contains(key)) {
            localUserProfile = new HashSet<>();
            Hawk.put(key, localUserProfile);
        } else {
            localUserProfile = Hawk.get(key);
        }
        // cellphone must be non-null because equals is called on it. The support id "admin1" gets
        // a fixed nickname and an avatar under the qiniu base path, built fresh each time without
        // reading the cache.
        if (cellphone.equals("admin1")) {
            easeUser = new EaseUser(cellphone);
            easeUser.setAvatar(FeiPuApp.qiniu + "kefu.png");
            easeUser.setNick("客服");
        } else if (localUserProfile == null || !localUserProfile.contains(new EaseUser(cellphone))) {
            DebugUtil.i(String.format("本地数据库不存在用户信息记录[%s],执行网络请求", cellphone));
            loadUserProfile(cellphone);

        } else {
            DebugUtil.i(String.format("本地数据库存在该聊天用户[%s]", cellphone));
            // A Set has no lookup by key, so a linear scan finds the stored object whose username
            // matches exactly.
            for (EaseUser user : localUserProfile) {
                if (user.getUsername().equals(cellphone)) {
                    easeUser = user;
                    break;
                }
            }
            // contains matched but no username matched exactly, so there is no profile to return.
            if (easeUser == null) {
                return null;
            }
            DebugUtil.i(String.format("返回用户对象:%s = %s", cellphone, easeUser.getNick()));
            // A matching row in the em table overrides the cached nickname and avatar. The avatar
            // is the qiniu base path followed by the row's pic value.
            ATDbManager atDbManager = FeiPuApp.getApplication().getAtDbManager();
            EM mEm = atDbManager.queryEMByPhoneNum(cellphone);
            if (mEm != null) {
                DebugUtil.i("EM获取店铺信息");
                easeUser.setNick(mEm.getNickName());
                easeUser.setAvatar(FeiPuApp.qiniu + mEm.getPic());
            }
        }

        return easeUser;
    }

    /**
     * 加载用户信息
     *
     * @param cellphone 环信聊天的ID，对应用户手机号码
     */
    public static void loadUserProfile(String cellphone) {
        // Ids that belong to a known chat group are not looked up as users.
        final EMGroup group = EMClient.getInstance().groupManager().getGroup(cellphone);
        if (group != null) {
            DebugUtil.i("getUserProfile:该帐号是群里聊ID，不在进行用户信息获取");
            return;
        } else if (!CommonUtils.isMobileNO(cellphone)) {
            DebugUtil.i(String.format("loadUserProfile:加载用户手机格式错误，将不继续加载用户信息[%s]", cellphone));
            return;
        }
        FP mFP = MainFactory.getFPInstance();
        // The request runs on the io scheduler and its result arrives on the main thread. Errors
        // are only logged and nothing retries, so that id stays uncached until the next miss.
        mFP.findInfomationByCellphone(cellphone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserData>() {
                    @Override
                    public void onCompleted() {//加载完毕
                        DebugUtil.i("loadUserProfile-onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {//产生了异常
                        DebugUtil.i("loadUserProfile-onError" + throwable.getMessage());
                    }

                    @Override
                    public void onNext(UserData userData) {
                        DebugUtil.i("保存聊天用户信息");
                        // Reads the whole set, adds the new profile and writes the whole set back.
                        // The event with "getUserProfile" lets listeners refresh, and their next
                        // getUserProfile call hits the cache.
                        if (Hawk.contains("UserProfile")) {
                            User account = userData.data;
                            EaseUser newUser = new EaseUser(account.cellphone);
                            newUser.setNick(account.name);
                            newUser.setAvatar(FeiPuApp.qiniu + account.picture);
                            Set<EaseUser> localUserProfile = Hawk.get("UserProfile");
                            localUserProfile.add(newUser);
                            Hawk.put("UserProfile", localUserProfile);
                            RxBus.get().post("evenEMMessage", "getUserProfile");
                        }

                    }

                });

    }

    /**
     * 获取FPHelper实例
     */
    public synchronized static FPHelper getInstance() {
        // Precondition: init must already have run.
        if (_FPHelper == null) {
            throw new RuntimeException("请先初始化飞铺HELP");
        }
        return _FPHelper;
    }

    /**
     * 用户操作帐号
     */
    public static User getAccount() {
        return PreferenceManagerUtil.getInstance().getAccount();
    }

    /**
     * 设置帐号
     *
     * @param user
     */
    public static void setAccount(final User user){
        // Stores the account first so the isLogin and getAccount calls below see this user.
        PreferenceManagerUtil.getInstance().setAccount(user);
        // 个推登录订阅

        if (PreferenceManagerUtil.getInstance().isLogin()) {
            SettingUtil.init();
            DebugUtil.i(String.format(" 初始化[ 个推 ] : 帐号 : %s , 登录成功", user.cellphone));
            // 绑定别名
            PushManager.getInstance().bindAlias(_Context, "" + PreferenceManagerUtil.getInstance().getAccount().cellphone);
            // 环信登录
            EMClient.getInstance().login(user.cellphone, "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onSuccess() {
                    DebugUtil.i(String.format(" 初始化[ 环信 ] : 帐号 : %s 登录成功", user.cellphone));

                }

                @Override
                public void onError(int i, String s) {
                    DebugUtil.i(String.format(" 初始化[ 环信 ] : 帐号 : %s 登录失败", user.cellphone));
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }
}
