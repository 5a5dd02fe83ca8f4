/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method returns an RxJava
 * Observable, and no request is sent until it is subscribed, so callers choose threads with
 * subscribeOn and observeOn. Most calls take the full Authorization header value from the caller,
 * such as "Bearer " plus the saved token. The token, sign-up, user-check, code, password-reset and
 * message calls send no such header.
 */
package app.network.api;

import com.talsalin.eps.Modal.AnswerValidationDTO;
import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.Modal.CouponCodeResponse;
import com.talsalin.eps.Modal.CourseInfoResponse;
import com.talsalin.eps.Modal.CourseListResponse;
import com.talsalin.eps.Modal.DAO.ScoreDAO;
import com.talsalin.eps.Modal.IndividualModelSetCategoryResponse;
import com.talsalin.eps.Modal.MessageResponse;
import com.talsalin.eps.Modal.ModelSetCategoryResponse;
import com.talsalin.eps.Modal.ModelSetResponse;
import com.talsalin.eps.Modal.QuestionResponse;
import com.talsalin.eps.Modal.ReportResponse;
import com.talsalin.eps.Modal.SignUpRequest;
import com.talsalin.eps.Modal.SignUpResponse;
import com.talsalin.eps.Modal.SubmissionResponse;
import com.talsalin.eps.Modal.TokenResponse;
import com.talsalin.eps.Modal.UserInfoResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * All paths begin with a slash, so Retrofit resolves them against the host root of the client's
 * base URL and drops any path segment the base URL carries.
 */
public interface ApiService {
    /**
     * Posts the map entries as form fields, with the given Basic credentials as the Authorization
     * header; Retrofit rejects a null key or value in the map when it builds the request.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> requestToken(
            @Header("Authorization") String basicAuth,
            @FieldMap Map<String, String> fields
    );

    /**
     * Sends the request object as the body, encoded by the client's converter, rather than as form
     * fields.
     */
    @POST("/signup")
    Observable<SignUpResponse> signUp(@Body SignUpRequest signUpRequest);

    @FormUrlEncoded
    @POST("/user/check")
    Observable<BasicResponse> checkUser(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/code/verify")
    Observable<BasicResponse> verifyCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/user/resetpassword")
    Observable<BasicResponse> resetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/code/resend")
    Observable<BasicResponse> resendCode(@FieldMap Map<String, String> map);

    /**
     * Unlike resendCode, this call sends no fields and identifies the user only through the token
     * header.
     */
    @POST("/api/verifycode/resend")
    Observable<BasicResponse> resendVerifyCode(@Header("Authorization") String token);

    @GET("/oauth/logout")
    Observable<BasicResponse> logout(@Header("Authorization") String token);

    /**
     * The type argument becomes a query parameter, so type=2 requests /api/course?type=2.
     */
    @GET("/api/course")
    Observable<CourseListResponse> getCourses(@Header("Authorization") String token, @Query("type") int type);

    @GET("/api/course/note/{pdfId}")
    Observable<CourseInfoResponse> getCourseNote(@Header("Authorization") String token, @Path("pdfId") Long pdfId);

    @GET("/api/modelsets/ads/{id}")
    Observable<QuestionResponse> getAds(@Header("Authorization") String token, @Path("id") Long id);

    @GET("/api/report")
    Observable<ReportResponse> getReport(@Header("Authorization") String token);

    @GET("/api/report/{id}")
    Observable<ReportResponse> getReportById(@Header("Authorization") String token, @Path("id") Long id);

    /**
     * This is the only call here that sends neither an Authorization header nor a body or fields.
     */
    @GET("/message")
    Observable<MessageResponse> getMessages();

    @FormUrlEncoded
    @POST("/api/verifycode")
    Observable<BasicResponse> verifyOtp(@Header("Authorization") String token, @FieldMap Map<String, String> map);

    /**
     * validateCoupon and redeemCoupon share CouponCodeResponse but post to different endpoints;
     * CouponSubmitClickListener uses redeemCoupon with the code and setCategoryId fields.
     */
    @FormUrlEncoded
    @POST("/api/v2/thirdparty")
    Observable<CouponCodeResponse> validateCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/v2/couponcode")
    Observable<CouponCodeResponse> redeemCoupon(@Header("Authorization") String token,
                                         @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/user/changepassword")
    Observable<BasicResponse> changePassword(@Header("Authorization") String token,
                                      @FieldMap Map<String, String> map);

    @GET("/api/v2/modelsets/category")
    Observable<ModelSetCategoryResponse> getModelSetCategories(@Header("Authorization") String token);

    /**
     * getModelSetsByCategory and getIndividualCategory take the same category id; the second adds
     * a trailing /category segment and returns a different response type.
     */
    @GET("/api/v2/modelsets/category/{id}")
    Observable<ModelSetResponse> getModelSetsByCategory(@Header("Authorization") String token, @Path("id") Long id);

    @GET("/api/v2/modelsets/category/{id}/category")
    Observable<IndividualModelSetCategoryResponse> getIndividualCategory(@Header("Authorization") String token, @Path("id") Long id);

    @GET("/api/v2/modelsets/{id}")
    Observable<QuestionResponse> getModelSet(@Header("Authorization") String token, @Path("id") Long id);

    @POST("/api/submit")
    Observable<SubmissionResponse> submitAnswers(@Header("Authorization") String token, @Body AnswerValidationDTO answerValidationDTO);

    @GET("/api/v2/userinfo")
    Observable<UserInfoResponse> getUserInfo(@Header("Authorization") String token);

    /**
     * The whole score list goes in one request body, and an empty list still sends a request.
     */
    @POST("/api/syncscore")
    Observable<BasicResponse> syncScore(@Header("Authorization") String token, @Body List<ScoreDAO> scores);

}
