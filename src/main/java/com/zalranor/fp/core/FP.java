/*
 * Declares the client's HTTP API as a Retrofit service interface, where each abstract method names
 * a relative path of the form "xxxAction!method" and Retrofit builds a proxy that turns each call
 * into a request. Most methods are form-encoded POSTs whose @Field arguments become the request
 * body, and three are parameterless GETs. Every method returns an RxJava 1 Observable, so the
 * request goes out only when something subscribes, and the reply is converted into the declared
 * type by the converters on the Retrofit instance. The methods share no state and need no
 * particular call order.
 */
package com.zalranor.fp.core;

import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.data.BaseData;
import com.zalranor.fp.data.CollectData;
import com.zalranor.fp.data.CollectSingleData;
import com.zalranor.fp.data.GuiGeProductData;
import com.zalranor.fp.data.OrderDetailData;
import com.zalranor.fp.data.OrderItemData;
import com.zalranor.fp.data.OrderSingleData;
import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.data.ProductData;
import com.zalranor.fp.data.ProductSingleData;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.ResponseData;
import com.zalranor.fp.data.ResponseSingle;
import com.zalranor.fp.data.SectionData;
import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.data.SpecificationByPidData;
import com.zalranor.fp.data.StoreServiceData;
import com.zalranor.fp.data.StoreServiceSingleData;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.StoresData;
import com.zalranor.fp.data.UserData;
import com.zalranor.fp.data.VillageData;
import com.zalranor.fp.data.entity.AppVersion;
import com.zalranor.fp.data.entity.Apply;
import com.zalranor.fp.data.entity.Discuss;
import com.zalranor.fp.data.entity.FeedBack;
import com.zalranor.fp.data.entity.FirstDirectorys;
import com.zalranor.fp.data.entity.Invitation;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.SecondDirectorys;
import com.zalranor.fp.data.entity.Sfi;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.data.entity.Valid;
import com.zalranor.fp.data.entity.WithdrawalsRecord;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface FP {

    /**
     * Builds the same request as signIn: same path and same two fields. The two differ only in the
     * type the response body is converted to, a String here and BaseResponse<User> there.
     */
    @FormUrlEncoded
    @POST("usersAction!Logins")
    Observable<String> getJson(@Field("cellphone") String cellphone,
                               @Field("password") String password);

    /**
     * Posts the single field "cellphone" to VerificacodeSaves, whereas sendValid2 posts
     * "cellphones" to SendValid. The two are not interchangeable, because both the path and the
     * field name differ on the wire.
     */
    @FormUrlEncoded
    @POST("verificacodeAction!VerificacodeSaves")
    Observable<BaseResponse<Valid>> sendValid(@Field("cellphone") String cellphone);

    /**
     * The Java parameter name matches the wire name "cellphones" here, but callers must not pass
     * the value under sendValid's singular field.
     */
    @FormUrlEncoded
    @POST("verificacodeAction!SendValid")
    Observable<BaseResponse<Valid>> sendValid2(@Field("cellphones") String cellphones);

    /**
     * Posts to "usersAction!CheckValid", while checkvaild2 posts to "usersAction!checkValid".
     * Retrofit sends the path with its case exactly as written, so these are two distinct paths.
     * Fields go into the body in parameter order. A null argument is left out of the form body
     * entirely rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("usersAction!CheckValid")
    Observable<UserData> signUp(@Field("name") String name,
                                @Field("cellphone") String cellphone,
                                @Field("storeStatus") String storeStatus,
                                @Field("phoneType") String phoneType,
                                @Field("password") String password,
                                @Field("valid") String valid,
                                @Field("inviteCode") String inviteCode);

    /**
     * Returns the BaseResponse<User> envelope, unlike signUp, whose reply is parsed as UserData.
     */
    @FormUrlEncoded
    @POST("usersAction!checkValid")
    Observable<BaseResponse<User>> checkvaild2(@Field("valid") String valid,
                                               @Field("cellphone") String cellphone);

    /**
     * All callers needing a parsed user from login go through this method; getJson hits the same
     * path but yields a String.
     */
    @FormUrlEncoded
    @POST("usersAction!Logins")
    Observable<BaseResponse<User>> signIn(@Field("cellphone") String cellphone,
                                          @Field("password") String password);

    /**
     * The wire names are the plural forms in the annotations, so requestSymbol is sent as
     * "pictures" and requestVaild as "valids". All six arguments are Strings, so swapping two of
     * them compiles and silently sends values under the wrong field.
     */
    @FormUrlEncoded
    @POST("usersAction!newRegister")
    Observable<BaseResponse<User>> signUp2(@Field("names") String requestName,
                                           @Field("cellphones") String requestPhone,
                                           @Field("passwords") String requestPwd,
                                           @Field("valids") String requestVaild,
                                           @Field("pictures") String requestSymbol,
                                           @Field("phoneTypes") String phoneType);

    /**
     * Maps phone to "cellphone", pwd to "password" and vaild to "valid". The argument order is the
     * only thing tying a value to its field.
     */
    @FormUrlEncoded
    @POST("usersAction!UpdatePassword")
    Observable<BaseResponse<User>> requestPwd(@Field("cellphone") String phone,
                                              @Field("password") String pwd,
                                              @Field("valid") String vaild);

    /**
     * villageIds travels as a single string field, so any joining of several ids into one value
     * has to happen before this call. The reply is a BaseResponse wrapping a list of Store.
     */
    @FormUrlEncoded
    @POST("storeAction!findByVillageIds")
    Observable<BaseResponse<List<Store>>> findByVillageIds(@Field("villageIds") String villageIds,
                                                           @Field("sdId") String sdId);

    /**
     * All four values are Strings, including startIndex. A caller pages by formatting the index as
     * text, for example "0" and then the next offset.
     */
    @FormUrlEncoded
    @POST("storeAction!findStoreInfoByVillageNameAndStoreCity")
    Observable<BaseResponse<List<Store>>> findStoreInfoByVillageNameAndstoreCity(
            @Field("storeCity")  String storeCity,/*根据城市*/
            @Field("villageName") String villageName,
            @Field("sdId") String sdId,/*根据一级目录*/
            @Field("startIndex")String startIndex /*分页*/);

    /**
     * Returns the StoreSingleData envelope, while product lookups such as findById use
     * BaseResponse<Product>. The response wrapper type varies across this interface, so the
     * calling code has to match whichever wrapper a method declares.
     */
    @FormUrlEncoded
    @POST("storeAction!findById")
    Observable<StoreSingleData> findStoreById(@Field("id") String id);

    /**
     * Takes longitude before latitude, while findFirstInfomation and findAllByStoreName take
     * latitude first. Both are Strings, so a swapped pair compiles without complaint.
     */
    @FormUrlEncoded
    @POST("storeAction!MapOfVillage")
    Observable<VillageData> getMapVillages(@Field("storeLongitude") String storeLongitude,
                                            @Field("storeLatitude") String storeLatitude);

    /**
     * Field names here are plural variants such as "storeLatitudes" and "startIndexs". The exact
     * spelling must be kept, because the server matches fields by name.
     */
    @FormUrlEncoded
    @POST("storeAction!findFirstInfomation")
    Observable<StoresData> findFirstInfomation(@Field("storeLatitudes") String storeLatitudes,
                                               @Field("storeLongitudes") String storeLongitudes,
                                               @Field("storeCitys") String storeCitys,
                                               @Field("startIndexs") String startIndexs);

    /**
     * Six positional String fields. Passing null for, say, sdids drops that field from the body
     * instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("storeAction!findAllByStoreName")
    Observable<StoresData> findAllByStoreName(@Field("storeLatitudes") String storeLatitudes,
                                              @Field("storeLongitudes") String storeLongitudes,
                                              @Field("storeNames") String storeNames,
                                              @Field("storeCitys") String storeCitys,
                                              @Field("sdids") String sdids,
                                              @Field("startIndexs") String startIndexs);

    /**
     * Every store, as one list.
     */
    @POST("storeAction!findAllStore")
    Observable<StoresData> findAllStore();

    /**
     * Posts a user id to findUsersIsHasStore and parses the reply as StoresData, the same list
     * envelope as the store searches above.
     */
    @FormUrlEncoded
    @POST("storeAction!findUsersIsHasStore")
    Observable<StoresData> getStore(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("storeAction!findStoreByCellphone")
    Observable<StoreSingleData> findStoreByCellphone(@Field("cellphone") String cellphone);

    /**
     * Uses the UserData envelope like signUp and modify, whereas signIn and updateCellphone use
     * BaseResponse<User>.
     */
    @FormUrlEncoded
    @POST("usersAction!findInfomationByCellphone")
    Observable<UserData> findInfomationByCellphone(@Field("cellphone") String cellphone);

    /**
     * Five fields keyed by "id". A null argument is omitted from the body; what the server then
     * does with that attribute is not decided here.
     */
    @FormUrlEncoded
    @POST("usersAction!updateUsersInfomation")
    Observable<UserData> modify(@Field("id") String id,
                                @Field("name") String name,
                                @Field("sex") String sex,
                                @Field("address") String address,
                                @Field("pictures") String pictures);

    /**
     * The verification code goes out under "valids", not the "valid" name used by requestPwd and
     * checkvaild2.
     */
    @FormUrlEncoded
    @POST("usersAction!updateCellphone")
    Observable<BaseResponse<User>> updateCellphone(@Field("id") String id,
                                                   @Field("cellphone") String cellphone,
                                                   @Field("valids") String valids);

    /**
     * Twenty String fields in a fixed order, from uid through storeCity. Every argument must line
     * up with its position, since the compiler cannot catch two swapped Strings.
     */
    @FormUrlEncoded
    @POST("storeAction!StoreSaves")
    Observable<StoreSingleData> addStore(@Field("uid") String uid,
                                         @Field("storeName") String storeName,
                                         @Field("storeAddress") String storeAddress,
                                         @Field("storeTel") String storeTel,
                                         @Field("storePhone") String storePhone,
                                         @Field("storeDesc") String storeDesc,
                                         @Field("storeOpenTime") String storeOpenTime,
                                         @Field("storeLongitude") String storeLongitude,
                                         @Field("storeLatitude") String storeLatitude,
                                         @Field("storeFacePictures") String storeFacePictures,
                                         @Field("licenseId") String licenseId,
                                         @Field("identityCard") String identityCard,
                                         @Field("identityCardPicture") String identityCardPicture,
                                         @Field("logoPicture") String logoPicture,
                                         @Field("villageId") String villageId,
                                         @Field("villageAddress") String villageAddress,
                                         @Field("villageName") String villageName,
                                         @Field("sdid") String sdid,
                                         @Field("inviteCode") String inviteCode,
                                         @Field("storeCity") String storeCity);

    /**
     * The singular findByVillageId sends "villageId" and returns StoresData. The plural
     * findByVillageIds sends "villageIds" plus "sdId" and returns BaseResponse<List<Store>>.
     */
    @FormUrlEncoded
    @POST("storeAction!findByVillageId")
    Observable<StoresData> findByVillageId(@Field("villageId") String villageId);

    /**
     * Despite its generic name, this hits productAction, not storeAction; the path, not the method
     * name, decides which resource is fetched.
     */
    @FormUrlEncoded
    @POST("productAction!findById")
    Observable<BaseResponse<Product>> findById(@Field("id") String id);

    /**
     * A GET with no parameters, so it carries no form annotation. getQiNiuToken3 below is the POST
     * variant that sends "bucket" and "key" and parses into the same QiNiuTokenData type.
     */
    @GET("usersAction!getUpToken")
    Observable<QiNiuTokenData> getQiNiuToken();

    @FormUrlEncoded
    @POST("usersAction!getUpToken3")
    Observable<QiNiuTokenData> getQiNiuToken3(@Field("bucket") String bucket,@Field("key") String key);

    /**
     * Both directory listings are parameterless GETs wrapped in ResponseData<T>, the list envelope
     * used across this interface.
     */
    @GET("secondDirectorysAction!findAllSecondDirectorys")
    Observable<ResponseData<SecondDirectorys>> findAllSecondDirectorys();//二级分类

    @GET("firstDirectorysAction!findAllFirstDirectorys")
    Observable<ResponseData<FirstDirectorys>> findAllFirstDirectorys();//一级分类

    /**
     * Shares the ResponseData<SecondDirectorys> result type with the plain listing, but posts an
     * "id" to a different path.
     */
    @FormUrlEncoded
    @POST("secondDirectorysAction!findStoresById")
    Observable<ResponseData<SecondDirectorys>> queryStoreBySecondDirectorysId(@Field("id") String id);//点击二级分类

    @FormUrlEncoded
    @POST("sectionAction!findAllSectionBySid")
    Observable<SectionsData> getAllSectionBySid(@Field("sid") String sid);

    /**
     * Posts the same path and field as getProductBySid. The two differ only in how the reply is
     * parsed: ProductData here, BaseResponse<List<GuiGeProductData>> there.
     */
    @FormUrlEncoded
    @POST("productAction!findAllBySid")
    Observable<ProductData> getProductBySid2(@Field("sid") String sid);

    /**
     * Creates a product under a store id "sid". Unlike editProduct, it has no "discount" field,
     * and its group field name "section_id" uses an underscore, which must be kept as is.
     */
    @FormUrlEncoded
    @POST("productAction!ProductSaves")
    Observable<ProductSingleData> saveProduct(@Field("sid") String sid,
                                              @Field("productName") String productName,
                                              @Field("productPrice") String productPrice,
                                              @Field("productDesc") String productDesc,
                                              @Field("productPictures") String productPictures,
                                              @Field("thumbnails") String thumbnails,
                                              @Field("section_id") String section_id,
                                              @Field("productUnit") String productUnit);

    /**
     * Edits by product "id" rather than store "sid", and adds "discount". The remaining fields
     * keep the same wire names as saveProduct.
     */
    @FormUrlEncoded
    @POST("productAction!ProductUpdate")
    Observable<ProductSingleData> editProduct(@Field("id") String id,
                                              @Field("productName") String productName,
                                              @Field("productPrice") String productPrice,
                                              @Field("productDesc") String productDesc,
                                              @Field("productPictures") String productPictures,
                                              @Field("thumbnails") String thumbnails,
                                              @Field("discount") String discount,
                                              @Field("section_id") String section_id/*一级分组*/,
                                              @Field("productUnit") String productUnit);

    /**
     * Sends only the id and the new status, leaving every other product field out of the body.
     */
    @FormUrlEncoded
    @POST("productAction!OnlyUpdateStatus")
    Observable<ProductSingleData> updateStatusProduct(@Field("id") String id,
                                                      @Field("status") String status);

    @FormUrlEncoded
    @POST("productAction!ProductDelete")
    Observable<ProductSingleData> deleteProduct(@Field("id") String id);

    /**
     * See getProductBySid2 for the identical request; choose between them by the response shape
     * needed.
     */
    @FormUrlEncoded
    @POST("productAction!findAllBySid")
    Observable<BaseResponse<List<GuiGeProductData>>> getProductBySid(@Field("sid") String sid);

    @FormUrlEncoded
    @POST("sectionAction!SaveSection")
    Observable<SectionData> saveSection(@Field("sid") String sid,
                                        @Field("sectionName") String sectionName);

    /**
     * Returns the plain BaseData envelope, whereas saving and updating a section return
     * SectionData.
     */
    @FormUrlEncoded
    @POST("sectionAction!DeleteSection")
    Observable<BaseData> deleteSection(@Field("id") String id);

    @FormUrlEncoded
    @POST("sectionAction!UpdateSection")
    Observable<SectionData> updateSection(@Field("id") String id,
                                          @Field("sectionName") String sectionName);

    /**
     * The whole ordering payload travels as one "jsonstr" value, so the caller serializes it to
     * text first. Form encoding then percent-escapes characters such as braces and quotes inside
     * it.
     */
    @FormUrlEncoded
    @POST("sectionAction!UpdateSortSection")
    Observable<SectionData> saveSortSection(@Field("jsonstr") String jsonstr);

    @FormUrlEncoded
    @POST("storeServiceAction!StoreServiceDelete")
    Observable<StoreServiceData> delStoreService(@Field("id") String id);

    /**
     * Lists a store's services by "sid". Deletion and update address one service by its own "id".
     */
    @FormUrlEncoded
    @POST("storeServiceAction!findStoreServiceBySid")
    Observable<StoreServiceData> quaryStoreService(@Field("sid") String sid);

    @FormUrlEncoded
    @POST("storeAction!UpdateStoreInfomations")
    Observable<StoreSingleData> updateStoreInfomations(@Field("sid") String sid,
                                                       @Field("storeFacePictures") String storeFacePictures,
                                                       @Field("storeName") String storeName,
                                                       @Field("storeAddress") String storeAddress,
                                                       @Field("storePhone") String storePhone,
                                                       @Field("storeDesc") String storeDesc,
                                                       @Field("storeOpenTime") String storeOpenTime,
                                                       @Field("storeLatitude") String storeLatitude,
                                                       @Field("storeLongitude") String storeLongitude,
                                                       @Field("villageId") String villageId,
                                                       @Field("villageName") String villageName,
                                                       @Field("villageAddress") String villageAddress,
                                                       @Field("storeImages") String storeImages,
                                                       @Field("sdid") String sdid);

    @FormUrlEncoded
    @POST("storeServiceAction!storeServiceUpdate")
    Observable<StoreServiceSingleData> updateStoreService(@Field("id") String id,
                                                          @Field("storeServiceTitle") String storeServiceTitle,
                                                          @Field("storeServiceDesc") String storeServiceDesc);

    /**
     * Mirrors updateStoreService but keys on the store "sid" instead of the service "id".
     */
    @FormUrlEncoded
    @POST("storeServiceAction!storeServiceSave")
    Observable<StoreServiceSingleData> saveStoreService(@Field("sid") String sid,
                                                        @Field("storeServiceTitle") String storeServiceTitle,
                                                        @Field("storeServiceDesc") String storeServiceDesc);

    /**
     * The reply is taken as a String rather than a typed envelope.
     */
    @FormUrlEncoded
    @POST("messageAction!pushAllMessage")
    Observable<String> pushAllMessage(@Field("text") String text,
                                      @Field("sid") String sid);

    /**
     * Like saveSortSection, the order is one serialized text value under "jsonstr", and the reply
     * is parsed as OrderDetailData.
     */
    @FormUrlEncoded
    @POST("ordersAction!OrdersSave")
    Observable<OrderDetailData> ordersSave(@Field("jsonstr") String jsonstr);/*新增订单*/

    /**
     * Sends a "uid" even though the path is findAllOrdersBySid. The field name, not the path
     * wording, is what the server reads.
     */
    @FormUrlEncoded
    @POST("ordersAction!findAllOrdersBySid")
    Observable<OrdersData> getStoreOrders(@Field("uid") String uid);/*商家获取所有订单*/

    @FormUrlEncoded
    @POST("ordersAction!findOrdersByUid")
    Observable<OrdersData> getUserOrders(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("ordersAction!findOrdersByOid")
    Observable<OrderDetailData> findOrdersByOid(@Field("oid") String oid);

    /**
     * Deletion sends the order under "orid", while UpdateOrdersOk and cancelOrder send it under
     * "id". Passing the right value is not enough; it must go through the matching method.
     */
    @FormUrlEncoded
    @POST("ordersAction!DeleteOrders")
    Observable<OrderSingleData> delOrder(@Field("orid") String orid);/*删除订单*/

    @FormUrlEncoded
    @POST("ordersAction!UpdateOrdersOk")
    Observable<OrderSingleData> UpdateOrdersOk(@Field("id") String id);/*确认完成*/

    @FormUrlEncoded
    @POST("ordersAction!UpdateOrdersCannel")
    Observable<OrderSingleData> cancelOrder(@Field("id") String id);/*取消订单*/

    /**
     * Fetches the line items of one order, again keyed by "orid".
     */
    @FormUrlEncoded
    @POST("ordersdetailAction!findAllOrdersdetail")
    Observable<OrderItemData> findAllOrdersdetail(@Field("orid") String orid);

    /**
     * Pushes a serialized payload under "jsonstr" and returns the raw reply as a String.
     */
    @FormUrlEncoded
    @POST("messageAction!PushMsgToTagForAndriod")
    Observable<String> pushMsg(@Field("jsonstr") String jsonstr);

    @FormUrlEncoded
    @POST("suggestionAction!SuggestionSave")
    Observable<BaseResponse<FeedBack>> saveFeedback(@Field("phone") String phone,
                                                         @Field("content") String content);

    /**
     * Records a follow from the pair of store and user ids. delFollow removes one by its own
     * record "id".
     */
    @FormUrlEncoded
    @POST("collectsAction!CollectsSave")
    Observable<CollectSingleData> saveFollow(@Field("sid") String sid,@Field("uid") String uid);

    @FormUrlEncoded
    @POST("collectsAction!DeleteCollects")
    Observable<CollectSingleData> delFollow(@Field("id") String id);

    /**
     * Posts to collectsAction!findBySids and parses StoreSingleData. getFollow posts to findBySid,
     * one letter shorter, with the same two fields but parses CollectSingleData.
     */
    @FormUrlEncoded
    @POST("collectsAction!findBySids")
    Observable<StoreSingleData> getFollows(@Field("sid") String sid,
                                           @Field("uid") String uid);//判断是否有关注消息

    @FormUrlEncoded
    @POST("collectsAction!findBySid")
    Observable<CollectSingleData> getFollow(@Field("sid") String sid,
                                            @Field("uid") String uid);

    @FormUrlEncoded
    @POST("collectsAction!findAllCollects")
    Observable<CollectData> getCollectStores(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("collectsAction!findCollectByuid")
    Observable<CollectData> findCollectByuid(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("collectsAction!findUsersBySId")
    Observable<CollectData> findUsersBySId(@Field("sid") String sid);

    /**
     * This and findSpecificationDetailBySids build byte-identical requests with the same result
     * type, so either can be called for the same data.
     */
    @FormUrlEncoded
    @POST("specificationDetailAction!findSpecificationDetailBySid")
    Observable<BaseResponse<List<Sfi>>> findSpecificationDetailBySid(@Field("sid") String sid);/*根据商家id,查询所有的商家规格信息*/

    @FormUrlEncoded
    @POST("specificationDetailAction!findSpecificationDetailBySid")
    Observable<BaseResponse<List<Sfi>>> findSpecificationDetailBySids(@Field("sid") String sid);/*根据商家id,查询所有的商家规格信息*/

    /**
     * Sends the store id plus two content fields whose names keep the "sfi_" and "sfd_" prefixes
     * as written.
     */
    @FormUrlEncoded
    @POST("specificationDetailAction!saveSpecificationDetail")
    Observable<BaseResponse<Sfi>> saveSpecificationDetail(@Field("sid") String sid,
                                                          @Field("sfi_content") String sfi_content,
                                                          @Field("sfd_content") String sfd_content);

    /**
     * Five fields that identify both the detail and the info record by id alongside their new
     * contents.
     */
    @FormUrlEncoded
    @POST("specificationDetailAction!updateSpecificationDetail")
    Observable<BaseResponse<Sfi>> updateSpecificationDetail(@Field("sid") String sid,
                                                            @Field("sfd_id") String sfd_id,
                                                            @Field("sfd_content") String sfd_content,
                                                            @Field("sfi_id") String sfi_id,
                                                            @Field("sfi_content") String sfi_content);

    @FormUrlEncoded
    @POST("allSpecificationsAction!findAllSpecificationsByPid")
    Observable<BaseResponse<SpecificationByPidData>> findAllSpecificationsByPid(@Field("pid") String pid);

    /**
     * The payload of this reply is a plain String inside BaseResponse, as with
     * deleteAllSpecifications.
     */
    @FormUrlEncoded
    @POST("specificationInfoAction!deleteSpecificationInfo")
    Observable<BaseResponse<String>> deleteSpecificationInfo(@Field("sfi_id") String sfi_id);

    /**
     * Needs both the detail id and the product id; dropping either by passing null leaves that
     * field out of the body.
     */
    @FormUrlEncoded
    @POST("allSpecificationsAction!findAllSpecificationDetailBySfd_id")
    Observable<BaseResponse<SpecificationByPidData>> findAllSpecificationDetailBySfd_id(@Field("sfd_id") String sfd_id,
                                                                                        @Field("pid") String pid);

    /**
     * The field name here is "jsonStr", with a capital S, while other JSON-carrying methods use
     * "jsonstr". Field names are case-sensitive on the wire.
     */
    @FormUrlEncoded
    @POST("allSpecificationsAction!updateAllSpecifications")
    Observable<BaseResponse<SpecificationByPidData>> updateAllSpecifications(@Field("jsonStr") String jsonStr);

    /**
     * The Java parameter name differs from the wire name; the value is always sent as "asf_id".
     */
    @FormUrlEncoded
    @POST("allSpecificationsAction!deleteAllSpecifications")
    Observable<BaseResponse<String>> deleteAllSpecifications(@Field("asf_id") String aplxf_id);

    /**
     * Notices use the ResponseSingle<T> envelope for single records and ResponseData<T> for lists.
     */
    @FormUrlEncoded
    @POST("noticeAction!saveNotice")
    Observable<ResponseSingle<StoreNotice>> saveNotice(@Field("sid") String sid,
                                                       @Field("noticeContent") String noticeContent);

    /**
     * Unlike most writes here, the reply is parsed directly as a Discuss, with no envelope around
     * it.
     */
    @FormUrlEncoded
    @POST("discussAction!SaveDiscuss")
    Observable<Discuss> SaveDiscuss(@Field("content") String content,
                                                       @Field("picture") String picture,
                                                       @Field("sid") String sid,
                                                       @Field("uid") String uid);

    /**
     * startIndex is an int. Retrofit turns it into text with toString, so 20 is sent as
     * "startIndex=20", whereas the other paging fields in this interface are passed as Strings.
     */
    @FormUrlEncoded
    @POST("discussAction!findDiscussBySid")
    Observable<ResponseData<Discuss>> findDiscussBySid(@Field("sid") String sid,
                                                       @Field("discussStatus") String discussStatus,
                                                       @Field("startIndex") int startIndex);

    /**
     * Sends a picture value and a user id, and parses a ResponseSingle<Apply>.
     */
    @FormUrlEncoded
    @POST("receivablesAction!SaveReceivables")
    Observable<ResponseSingle<Apply>> SaveReceivables(@Field("qrcodePicture") String qrcodePicture,
                                                                    @Field("uid") String uid);

    /**
     * The list and single-record withdrawal lookups differ in key ("uid" versus "id") and in
     * envelope (ResponseData versus ResponseSingle).
     */
    @FormUrlEncoded
    @POST("withdrawalsAction!findWithdrawalsByUid")
    Observable<ResponseData<WithdrawalsRecord>> findWithdrawalsByUid(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("withdrawalsAction!findWithdrawalsById")
    Observable<ResponseSingle<WithdrawalsRecord>> findWithdrawalsById(@Field("id") String id);

    /**
     * AuditSuccess and AuditFail take the same "id" and result type and differ only in path, so
     * the outcome is chosen by which method is called.
     */
    @FormUrlEncoded
    @POST("discussAction!AuditSuccess")
    Observable<ResponseSingle<Discuss>> AuditSuccess(@Field("id") String id);

    @FormUrlEncoded
    @POST("discussAction!AuditFail")
    Observable<ResponseSingle<Discuss>> AuditFail(@Field("id") String id);

    /**
     * Takes only the store id, with no status filter or start index, unlike findDiscussBySid.
     */
    @FormUrlEncoded
    @POST("discussAction!findAllDiscussBySid")
    Observable<ResponseData<Discuss>> findAllDiscussBySid(@Field("sid") String sid);

    /**
     * Updates address a notice by "noticeId", while saveNotice keys on the store "sid".
     */
    @FormUrlEncoded
    @POST("noticeAction!updateNotice")
    Observable<ResponseSingle<StoreNotice>> updateNotice(@Field("noticeId") String noticeId,
                                                       @Field("noticeContent") String noticeContent);

    @FormUrlEncoded
    @POST("noticeAction!deleteNotice")
    Observable<ResponseSingle<StoreNotice>> deleteNotice(@Field("noticeId") String noticeId);

    @FormUrlEncoded
    @POST("noticeAction!findAllNoticeBySid")
    Observable<ResponseData<StoreNotice>> findAllNoticeBySid(@Field("sid") String sid);

    /**
     * Sends the same "sid" field as findAllNoticeBySid, but to a different path.
     */
    @FormUrlEncoded
    @POST("noticeAction!findAllNotice")
    Observable<ResponseData<StoreNotice>> findAllNotice(@Field("sid") String sid);

    /**
     * Sends the current version id and parses the reply directly as AppVersion, with no envelope.
     */
    @FormUrlEncoded
    @POST("suggestionAction!CheckAndriodVersion")
    Observable<AppVersion> checkAndroidVersion(@Field("versionId") String versionId);

    /**
     * Lists invitations for one user id, inside the ResponseData list envelope.
     */
    @FormUrlEncoded
    @POST("invitationAction!findInvitationByUid")
    Observable<ResponseData<Invitation>> findInvitationByUid(@Field("uid") String uid);
}
