/*
 * Holds the server locations the app calls as string constants, with one switchable host in
 * baseUrl and several hundred fixed paths. Most paths are relative, have no leading slash, and end
 * either in ".html" or in a bare action name, so the exact suffix must be kept when one is used. A
 * few entries differ. The "sns/oauth2" and "sns/userinfo" paths are labelled for the WeChat OAuth
 * flow. The error-report and ad-open paths are full absolute URLs on the same host as logBaseUrl,
 * so they need no base at all. The class has no methods, and baseUrl is the only value that can
 * change.
 */
package app.core;

/**
 * API 端点配置
 */
public class ApiEndpoints {

    /**
     * Starts as AppConfig.DEVELOP_BASE_URL when the class is first initialized. Because it is
     * public, static and not final, any code can reassign it to point later requests at another
     * host. No member of this class reads it: every path below is stored without a host, so
     * whichever code builds a full address decides how baseUrl and a path are joined. The absolute
     * log URLs and logBaseUrl are separate constants and do not follow a change here. logBaseUrl
     * ends in a slash and the relative paths start without one, so joining those two by plain
     * concatenation leaves a single separator.
     */
    public static String baseUrl = AppConfig.DEVELOP_BASE_URL;
    /**
     * Token 获取
     */
    public static final String tokenPath = "api/tokens/get_token.html";

    /**
     * 获取分类列表
     */
    public static final String categoryListPath = "api/news/get_category_list.html";

    /**
     * 获取分类列表
     */
    public static final String categoryList194Path = "api/news/get_category_list_194.html";

    /**
     * 获取新闻列表
     */
    public static final String newsListPath = "api/news/get_nws_list.html";

    /**
     * 注册
     */
    public static final String registerPath = "api/user/register.html";

    /**
     * 获取注册验证码
     */
    public static final String registerPhoneCodePath = "api/phone_code/get_register_phone_code.html";

    /**
     * 获取登录验证码
     */
    public static final String loginPhoneCodePath = "api/phone_code/get_login_phone_code.html";

    /**
     * 登录
     */
    public static final String loginPath = "api/user/login.html";

    /**
     * 获取APP配置
     */
    public static final String appConfigsPath = "api/v190.common/get_app_configs.html";

    /**
     * 获取地址国家列表
     */
    public static final String addressCountryListPath = "api/user/get_address_country_list.html";

    /**
     * 获取地址省列表
     */
    public static final String addressProvinceListPath = "api/user/get_address_province_list.html";

    /**
     * 获取地址区列表
     */
    public static final String addressDistrictListPath = "api/user/get_address_district_list.html";

    /**
     * 获取地址城市列表
     */
    public static final String addressCityListPath = "api/user/get_address_city_list.html";

    /**
     * 获取地址街区列表
     */
    public static final String addressStreetListPath = "api/user/get_address_street_list.html";

    /**
     * 添加地址
     */
    public static final String addAddressPath = "api/user/add_address.html";

    /**
     * 设置默认地址
     */
    public static final String setDefaultAddressPath = "api/user/set_default_address.html";

    /**
     * 获取地址列表
     */
    public static final String addressListPath = "api/user/get_address_list.html";

    /**
     * 地址删除
     */
    public static final String addressDeletePath = "api/user/address_delete.html";

    /**
     * 新闻收藏
     */
    public static final String newsFavoritePath = "api/news/news_favorite.html";

    /**
     * 获取消息通知配置
     */
    public static final String noticeConfigPath = "api/common/get_notice_config.html";

    /**
     * 编辑收货地址
     */
    public static final String editAddressPath = "api/user/edit_address.html";

    /**
     * 修改消息通知
     */
    public static final String updateNoticeConfigPath = "api/common/update_notice_config.html";

    /**
     * 获取新闻详情
     */
    public static final String newsDetailPath = "api/news/get_news_detail.html";

    /**
     * 获取新闻评论列表
     */
    public static final String newsCommentListPath = "api/news/get_news_comment_list.html";

    /**
     * 新闻点赞
     */
    public static final String newsAgreePath = "api/news/news_agree.html";

    /**
     * 评论
     */
    public static final String newsCommentPath = "api/news/news_comment.html";

    /**
     * 获取平台基本信息
     */
    public static final String platformBaseInfoPath = "api/message/get_platform_base_info.html";

    /**
     * 获取消息列表
     */
    public static final String newMessageRecordPath = "api/message/get_new_message_record.html";

    /**
     * 获取个人信息
     */
    public static final String userInfoPath = "api/user/get_user_info.html";

    /**
     * 修改头像
     */
    public static final String editHeaderImagePath = "api/user/edit_header_image.html";

    /**
     * 举报
     */
    public static final String complaintPath = "api/common/complaint.html";

    /**
     * 编辑个人地址
     */
    public static final String editLocalAddrPath = "api/user/edit_local_addr.html";

    /**
     * 修改个人昵称
     */
    public static final String editUserNamePath = "api/user/edit_user_name.html";

    /**
     * 修改App号
     */
    public static final String editAppNumberPath = "api/user/edit_app_number.html";

    /**
     * 编辑个性签名
     */
    public static final String editAutographPath = "api/user/edit_autograph.html";

    /**
     * 个人收藏列表
     */
    public static final String favoriteListPath = "api/user/get_favorite_list.html";

    /**
     * 获取商户首页列表
     */
    public static final String platformIndexListPath = "api/message/get_platform_index_list.html";

    /**
     * 获取商家信息
     */
    public static final String platformInfoPath = "api/message/get_platform_info.html";

    /**
     * 平台点赞
     */
    public static final String likePlatformPath = "api/message/like_platform.html";

    /**
     * 获取企业认证信息
     */
    public static final String platformEnterpriseInfoPath = "api/message/get_platform_enterprise_info.html";

    /**
     * 搜索新闻列表
     */
    public static final String newsSearchListPath = "api/news/get_nws_search_list.html";

    /**
     * 获取授权码
     */
    public static final String authCodePath = "api/auth/get_auth_code.html";

    /**
     * 重置密码
     */
    public static final String resetPasswordPath = "api/user/reset_password.html";

    /**
     * 获取天气信息
     */
    public static final String weatherInfoPath = "api/common/get_weather_info.html";

    /**
     * 获取重置密码验证码
     */
    public static final String resetPwdPhoneCodePath = "api/phone_code/get_reset_pwd_phone_code.html";

    /**
     * 获取国家代码
     */
    public static final String countryPhoneCodePath = "api/country_phone_code/get_country_phone_code.html";

    /**
     * 更新日志
     */
    public static final String versionListPath = "mobile/aboutus/version_list.html";

    /**
     * 用户协议
     */
    public static final String userAgreementPath = "mobile/aboutus/app_user_agreement.html";

    /**
     * 隐私协议
     */
    public static final String privacyAgreementPath = "mobile/aboutus/app_privacy_agreement.html";

    /**
     * 更新友盟Token
     */
    public static final String updateUmTokenPath = "api/common/update_um_token.html";

    /**
     * 获取微信AccessToken
     */
    public static final String oauthAccessTokenPath = "sns/oauth2/access_token";

    /**
     * 刷新微信token
     */
    public static final String oauthRefreshTokenPath = "sns/oauth2/refresh_token";

    /**
     * 获取微信用户信息
     */
    public static final String wechatUserInfoPath = "sns/userinfo";

    /**
     * 获取绑定手机号验证码
     */
    public static final String bindPhoneCodePath = "api/phone_code/get_bind_phone_code.html";

    /**
     * 微信绑定手机号
     */
    public static final String wechatBindPhonePath = "api/user/wechat_bind_phone.html";

    /**
     * 获取平台列表
     */
    public static final String platformListPath = "api/message/get_platform_list.html";

    /**
     * 获取IM签名
     */
    public static final String userSigPath = "api/im/get_usersig.html";

    /**
     * 获取点赞平台列表
     */
    public static final String likePlatformListPath = "api/message/get_like_platform_list.html";

    /**
     * IM 搜索用户
     */
    public static final String searchImUserPath = "api/im/search_im_user.html";

    /**
     * 获取匹配好友列表
     */
    public static final String mailListMatchPath = "api/im/mail_list_match.html";

    /**
     * 获取外部plfScheme
     */
    public static final String outerAppSchemePath = "api/v161.platform/get_outer_app_scheme.html";

    /**
     * 获取区块链设置
     */
    public static final String blockchainSettingPath = "api/blockchain/bc_get_blockchain_setting";

    /**
     * 获取红包信息
     */
    public static final String singleRedEnvelopeDetailPath = "api/red_envelope/get_single_red_envelope_detail.html";

    /**
     * 开启钱包
     */
    public static final String openWalletPath = "api/blockchain/bc_open_wallet";

    /**
     * 系统钱包充值
     */
    public static final String sysWalletRechargePath = "api/blockchain/bc_sys_wallet_recharge";

    /**
     * 获取费率列表
     */
    public static final String feeConfigPath = "api/blockchain/bc_get_fee_config";

    /**
     * 系统钱包提现
     */
    public static final String sysWalletWithdrawPath = "api/blockchain/bc_sys_wallet_withdraw";

    /**
     * 设置支付密码
     */
    public static final String setPaymentPasswordPath = "api/user/set_payment_password.html";

    /**
     * 创建用户钱包
     */
    public static final String createOriginWalletPath = "api/blockchain/bc_create_origin_wallet";

    /**
     * 获取用户银行卡列表
     */
    public static final String userBankcardListPath = "api/user_bankcard/get_user_bankcard_list";

    /**
     * 绑定用户银行卡
     */
    public static final String userBindBankcardPath = "api/user_bankcard/user_bind_bankcard";

    /**
     * 绑卡验证短信
     */
    public static final String bankcardSignSmsPath = "api/user_bankcard/get_bankcard_sign_sms";

    /**
     * 获取提现设置
     */
    public static final String moneyWithdrawSettingPath = "api/user_money/get_money_withdraw_setting";

    /**
     * 零钱红包创建
     */
    public static final String createSmallChangeRedEnvelopePath = "api/red_envelope/create_small_change_red_envelop.html";

    /**
     * 创建区块链转账
     */
    public static final String createTransferAccountsPath = "api/blockchain_transfer_accounts/create_transfer_accounts.html";

    /**
     * 拼手气红包领取页面
     */
    public static final String groupSmallRedEnvelopeDetailPath = "api/red_envelope/get_group_small_red_envelope_detail";

    /**
     * 接收单个零钱红包
     */
    public static final String openSingleRedEnvelopePath = "api/red_envelope/open_single_red_envelope.html";

    /**
     * 用户钱包提现
     */
    public static final String userMoneyWithdrawPath = "api/user_money/user_money_withdraw";

    /**
     * 确认零钱转账
     */
    public static final String confirmSmallChangePath = "api/transfer_accounts/confirm_small_change.html";

    /**
     * 获得转账详情
     */
    public static final String transferDetailPath = "api/transfer_accounts/get_transfer_detail.html";

    /**
     * 确认区块链转账
     */
    public static final String confirmTransferAccountsPath = "api/blockchain_transfer_accounts/confirm_transfer_accounts.html";

    /**
     * 退回零钱转账
     */
    public static final String returnSmallChangePath = "api/transfer_accounts/return_small_change.html";

    /**
     * 零钱红包配置
     */
    public static final String redEnvelopeConfigPath = "api/red_envelope/get_config.html";

    /**
     * 退回区块链转账
     */
    public static final String returnTransferAccountsPath = "api/blockchain_transfer_accounts/return_transfer_accounts.html";

    /**
     * 创建区块链红包
     */
    public static final String createBlockChainRedEnvelopePath = "api/blockchain_red_envelope/create_block_chain_red_envelop.html";

    /**
     * 支付交易
     */
    public static final String paySubmitPath = "api/payment/pay_submit";

    /**
     * 接收多个区块链红包
     */
    public static final String openGroupBlockChainRedEnvelopePath = "api/blockchain_red_envelope/open_group_red_envelope.html";

    /**
     * 获取单个区块链红包详情
     */
    public static final String blockChainSingleRedEnvelopeDetailPath = "api/blockchain_red_envelope/get_single_red_envelope_detail.html";

    /**
     * 接收单个区块链红包
     */
    public static final String openSingleBlockChainRedEnvelopePath = "api/blockchain_red_envelope/open_single_red_envelope.html";

    /**
     * 区块链群红包点击
     */
    public static final String groupBlockChainRedEnvelopeClickPath = "api/blockchain_red_envelope/get_group_red_envelope_click.html";

    /**
     * 接收多个零钱红包
     */
    public static final String openGroupRedEnvelopePath = "api/red_envelope/open_group_red_envelope.html";

    /**
     * 获取拼手气区块链红包详情
     */
    public static final String groupBlockChainEnvelopeDetailPath = "api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html";

    /**
     * 获取用户钱包配置
     */
    public static final String userMoneyWalletSettingPath = "api/user_money/get_user_money_wallet_setting.html";

    /**
     * 获取零钱收益列表
     */
    public static final String smallChangeListPath = "api/small_change/get_list.html";

    /**
     * 群红包点击
     */
    public static final String groupRedEnvelopeClickPath = "api/red_envelope/get_group_red_envelope_click.html";

    /**
     * 获取零钱收益详情
     */
    public static final String smallChangeDetailPath = "api/small_change/get_detail.html";

    /**
     * 获取区块链转账详情
     */
    public static final String blockChainTransferDetailPath = "api/blockchain_transfer_accounts/get_transfer_detail.html";

    /**
     * 检测该链接是否已经被添加在收藏
     */
    public static final String checkFavoriteUrlPath = "api/outer_favorite/check_favorite_url.html";

    /**
     * 获取我关注的人的列表
     */
    public static final String myAttentionUserListPath = "api/user/get_my_attention_user_list.html";

    /**
     * 批量删除视频
     */
    public static final String batchDeleteVideoPath = "api/video/batch_delete_video.html";

    /**
     * 获取查询当前钱包提现需要手续费
     */
    public static final String countUserMoneyWalletFeePath = "api/user_money/count_user_money_wallet_fee";

    /**
     * 获取用户喜欢的视频
     */
    public static final String userLikeVideoListPath = "api/user/get_user_like_video_list.html";

    /**
     * 获取个人信息
     */
    public static final String userIndexInfoPath = "api/v180.user/get_user_index_info.html";

    /**
     * 根据分类获取视频列表
     */
    public static final String categoryVideoListPath = "api/video/get_category_video_list.html";

    /**
     * 批量取消点赞视频
     */
    public static final String batchCancelVideoAgreePath = "api/video/batch_cancel_video_agree.html";

    /**
     * 获取分类列表
     */
    public static final String categoryList194VideoPath = "api/video/get_category_list_194.html";

    /**
     * 加关注
     */
    public static final String attentionUserPath = "api/user/attention_user.html";

    /**
     * 获取城市列表
     */
    public static final String cityListPath = "api/common/get_city_list.html";

    /**
     * 添加单个收藏
     */
    public static final String addOneOuterFavoritePath = "api/outer_favorite/add_one.html";

    /**
     * 创建零钱转账
     */
    public static final String createSmallChangePath = "api/transfer_accounts/create_small_change.html";

    /**
     * 获取外部收藏列表
     */
    public static final String outerFavoriteListPath = "api/outer_favorite/get_favorite_list.html";

    /**
     * 根据城市名称获取视频列表
     */
    public static final String cityVideoListPath = "api/video/get_city_video_list.html";

    /**
     * 获取用户信息
     */
    public static final String userInfoNoSuffixPath = "api/user/get_user_info";

    /**
     * 获取认证支付信息
     */
    public static final String authPayInfoPath = "api/user_auth/get_auth_pay_info";

    /**
     * 获取用户原始钱包列表
     */
    public static final String userOriginWalletListPath = "api/blockchain/bc_getuser_origin_wallet_list";

    /**
     * 获取OCR签名
     */
    public static final String ocrSignPath = "api/user_auth/get_ocr_sign";

    /**
     * 更新认证状态
     */
    public static final String updateAuthStatusPath = "api/user_auth/update_auth_status";

    /**
     * 获取开播准备信息
     */
    public static final String openLiveReadyInfoPath = "api/live/get_open_live_ready_info.html";

    /**
     * 根据用户id获取用户作品列表
     */
    public static final String userVideoListPath = "api/user/get_user_video_list.html";

    /**
     * 提交实名认证信息
     */
    public static final String submitAuthInfoPath = "api/user_auth/submit_auth_info";

    /**
     * 获取实名认证结果
     */
    public static final String authInfoPath = "api/user_auth/get_auth_info";

    /**
     * 获取视频上传配置
     */
    public static final String postConfigPath = "api/v181.video/get_post_config.html";

    /**
     * 获取视频分类列表
     */
    public static final String videoCategoryListPath = "api/video/get_category_list.html";

    /**
     * 获取推流地址
     */
    public static final String pushUrlPath = "api/live/get_push_url.html";

    /**
     * 获取直播列表
     */
    public static final String playListPath = "api/v160.live/get_play_list.html";

    /**
     * 获取推荐视频列表
     */
    public static final String recommendVideoListPath = "api/video/get_recommend_video_list.html";

    /**
     * 更新扩展信息
     */
    public static final String updateExtensionInfoPath = "api/live/update_extension_info.html";

    /**
     * 获取直播详细信息
     */
    public static final String liveDetailInfoPath = "api/live/get_live_detail_info.html";

    /**
     * 获取礼物列表
     */
    public static final String giftListPath = "api/live/get_gift_list.html";

    /**
     * 直播间点赞
     */
    public static final String agreeLiveRoomPath = "api/v160.live/agree_live_room.html";

    /**
     * 获得主播信息
     */
    public static final String liverInfoPath = "api/live/get_liver_info.html";

    /**
     * 赠送礼物
     */
    public static final String sendGiftPath = "api/live/send_gift.html";

    /**
     * 获得排行榜
     */
    public static final String paihanbanListPath = "api/live/get_paihanban_list.html";

    /**
     * 获取虚拟货币收益列表
     */
    public static final String virtualListPath = "api/small_change/get_virtual_list.html";

    /**
     * 查询用户关注状态
     */
    public static final String checkAttentionStatusPath = "api/user/check_user_attention_status.html";

    /**
     * 获取直播收益明细列表
     */
    public static final String liveIncomePath = "api/small_change/get_live_income.html";

    /**
     * 获取直播协议
     */
    public static final String liveAgreementPath = "api/live/get_live_agreement.html";

    /**
     * 获取支付列表
     */
    public static final String paymentListPath = "api/payment/get_payment_list.html";

    /**
     * 获取临时用户
     */
    public static final String tempUserPath = "api/im/get_temp_user.html";

    /**
     * 创建虚拟货币充值订单
     */
    public static final String createVirtualOrderPath = "api/virtual_currency/create_order.html";

    /**
     * 交易提交V2
     */
    public static final String paySubmitV2Path = "api/payment/pay_submit_v2.html";

    /**
     * 编辑性别
     */
    public static final String editGenderPath = "api/user/edit_gender.html";

    /**
     * 修改直播封面和标题
     */
    public static final String updateLiveInfoPath = "api/live/update_live_info.html";

    /**
     * 提交提现信息
     */
    public static final String submitWithdrawalPath = "api/withdrawal/submit_withdrawal.html";

    /**
     * 创建用户认证订单
     */
    public static final String createUserAuthOrderPath = "api/payment/create_user_auth_order.html";

    /**
     * 查询支付状态
     */
    public static final String payStatusPath = "api/payment/get_pay_status";

    /**
     * 获取提现账户
     */
    public static final String withdrawalAccountPath = "api/withdrawal/get_withdrawal_account.html";

    /**
     * 获取提现配置
     */
    public static final String withdrawalConfigPath = "api/withdrawal/get_withdrawal_config.html";

    /**
     * 获取直播播放信息
     */
    public static final String livePlayInfoPath = "api/live/get_play_info.html";

    /**
     * 获取虚拟货币提现记录列表
     */
    public static final String virtualWithdrawListPath = "api/small_change/get_virtual_withdraw_list.html";

    /**
     * 获取支付列表V2
     */
    public static final String paymentV2ListPath = "api/paymentv2/get_payment_list.html";

    /**
     * 创建虚拟货币充值订单V2
     */
    public static final String createVirtualRechargeOrderPath = "api/orders_v2/create_virtual_recharge_order.html";

    /**
     * 交易提交V2
     */
    public static final String payOrderPath = "api/paymentv2/pay_order.html";

    /**
     * 获取OCR token.
     */
    public static final String ocrTokenPath = "api/v160.user_auth/get_ocr_token.html";

    /**
     * 更新实名认证结果
     */
    public static final String updateAuthResultPath = "api/v160.user_auth/update_auth_result.html";

    /**
     *获取通知消息列表
     */
    public static final String noticeListPath = "api/social_circle/get_notice_list.html";

    /**
     * 移除新闻收藏
     */
    public static final String removeNewsFavoritePath = "api/v180.user_favorite/remove_news_favorite.html";

    /**
     * 获取过滤关键词
     */
    public static final String filterKeywordsPath = "api/common/get_filter_keywords.html";

    /**
     * 身份证验证
     */
    public static final String idcardVerifyPath = "api/user/idcard_verify.html";

    /**
     * 获取平台列表
     */
    public static final String platformListV161Path = "api/v161.platform/get_platform_list.html";

    /**
     * 检查注册用户认证的状态
     */
    public static final String regAuthStatusPath = "api/user/get_reg_auth_status.html";

    /**
     * 获取验证码(注销账号)
     */
    public static final String destroyPhoneCodePath = "api/phone_code/get_destory_phone_code.html";

    /**
     * 获取用户VIP信息
     */
    public static final String userVipInfoPath = "api/v180.adver/get_user_vip_info.html";

    /**
     * 获取用户是否可以提交文章配置
     */
    public static final String submitNewsConfigPath = "api/v181.news/get_submit_news_config.html";

    /**
     * 获取区块链充值总额
     */
    public static final String blockChainTotalMoneyPath = "api/paymentv2/get_block_chain_total_money.html";

    /**
     * 创建广告订单
     */
    public static final String adverCreateOrderPath = "api/v180.adver/create_order.html";

    /**
     * 增加好友收藏
     */
    public static final String imFavoritePath = "api/v180.user_favorite/im_favorite.html";

    /**
     * 上传定位坐标
     */
    public static final String reportLocationPath = "api/location/user_report_location";

    /**
     * 移除IM收藏
     */
    public static final String removeImFavoritePath = "api/v180.user_favorite/remove_im_favorite.html";

    /**
     * 移除外部收藏
     */
    public static final String removeOuterFavoritePath = "api/v180.user_favorite/remove_outer_favorite.html";

    /**
     * 获取群管理员列表
     */
    public static final String getManagersPath = "api/im/get_managers.html";

    /**
     * 设置管理员
     */
    public static final String setManagerPath = "api/im/set_manager.html";

    /**
     * 提交文章
     */
    public static final String submitNewsPath = "api/v181.news/submit_news.html";

    /**
     * 移除管理员
     */
    public static final String removeManagerPath = "api/im/remove_manager.html";

    /**
     * 获取广告红包
     */
    public static final String adverRedpackageInfoPath = "api/v180.news/get_adver_redpackage_info.html";

    /**
     * 拆广告红包
     */
    public static final String openAdverRedpackagePath = "api/v180.news/open_adver_redpackage.html";

    /**
     * 从微信设置用户信息
     */
    public static final String setInfoFromWechatPath = "api/user/set_info_from_wechat.html";

    /**
     * 根据用户id获取用户文章列表
     */
    public static final String userNewsListPath = "api/v180.user/get_user_news_list.html";

    /**
     * 获取视频广告红包
     */
    public static final String videoAdverRedpackageInfoPath = "api/v180.video/get_adver_redpackage_info.html";

    /**
     * 拆广告红包
     */
    public static final String openVideoAdverRedpackagePath = "api/v180.video/open_adver_redpackage.html";

    /**
     * 发布商圈
     */
    public static final String postSocialCirclePath = "api/social_circle/post_social_circle.html";

    /**
     * 删除群员
     */
    public static final String deleteGroupUsersPath = "api/im/delete_group_users.html";

    /**
     * 重新将文章设为审核
     */
    public static final String resetAuditNewsPath = "api/v180.user/reset_audit_news.html";

    /**
     * 获取IM文本收藏列表
     */
    public static final String imTextFavoriteListPath = "api/v180.user_favorite/get_im_text_favorite_list.html";

    /**
     * 设置收藏置顶
     */
    public static final String setFavoriteTopPath = "api/v180.user_favorite/set_favorite_top.html";

    /**
     * 获取全球圈子列表
     */
    public static final String globalListPath = "api/v182.social_circle/get_global_list.html";

    /**
     * 朋友圈点赞
     */
    public static final String agreeSocialCirclePath = "api/social_circle/post_agree_social_circle.html";

    /**
     * 评论朋友圈
     */
    public static final String replySocialCirclePath = "api/social_circle/post_reply_social_circle.html";

    /**
     * 朋友圈数据
     */
    public static final String friendsListPath = "api/v182.social_circle/get_friends_list.html";

    /**
     * 删除商圈
     */
    public static final String delSocialCirclePath = "api/social_circle/del_social_circle.html";

    /**
     * 获取用户的商圈列表
     */
    public static final String userSingleListPath = "api/social_circle/get_user_single_list.html";

    /**
     * 搜索周边圈子
     */
    public static final String nearbyPlatformPath = "api/v182.platform/nearby_platform.html";

    /**
     * 设置私密
     */
    public static final String postSetSimiPath = "api/im/post_set_simi.html";

    /**
     * 获取商圈详情
     */
    public static final String socialCircleOnePath = "api/social_circle/get_social_circle_one.html";

    /**
     * 未准入公告
     */
    public static final String notReadyNoticeInfoPath = "api/social_circle/get_not_ready_notice_info.html";

    /**
     * 获取IM互相配置
     */
    public static final String imMutualConfigPath = "api/im/get_im_mutual_config.html";

    /**
     * 设置消息销毁
     */
    public static final String postSetXiaohuiPath = "api/im/post_set_xiaohui.html";

    /**
     * 设置加密会话
     */
    public static final String postSetJiamiPath = "api/im/post_set_jiami.html";

    /**
     * 清除群成员聊天数据
     */
    public static final String postClearMsgPath = "api/im/post_clear_msg.html";

    /**
     * 获取已发起的聊天数据清理列表
     */
    public static final String clearSendMsgListPath = "api/im/get_clear_send_msg_list.html";

    /**
     * 响应聊天数据清理
     */
    public static final String receiveClearMsgPath = "api/im/receive_clear_msg.html";

    /**
     * 获取增强配置
     */
    public static final String enhanceConfigPath = "api/im/get_enhance_config.html";

    /**
     * 获取将我设为好友的配置列表
     */
    public static final String imMyAsFriendsConfigListPath = "api/im/get_im_my_as_friends_config_list.html";

    /**
     * 获取OSS配置信息
     */
    public static final String ossConfigPath = "api/o_s_s_config/get_oss_config.html";

    /**
     * 提交异常错误
     */
    public static final String postErrMsgPath = "https://log.app-service.example/api/message/post_errmsg.html";

    /**
     * 搜索圈子(圈子模块)
     */
    public static final String searchPlatformPath = "api/v182.platform/search_platform.html";

    /**
     * 提交广告开屏信息
     */
    public static final String adOpenPath = "https://log.app-service.example/api/message/ad_open.html";

    /**
     * 根据广告ID获取视频链接
     */
    public static final String videoLinkByAdIdPath = "api/common/get_video_link_by_ad_id.html";

    /**
     * 发布视频
     */
    public static final String submitVideoPath = "api/o_s_s_config/submit_video.html";

    /**
     * 检查登录配置
     */
    public static final String loginConfigPath = "api/user/get_login_config.html";

    /**
     * 创建购物币红包
     */
    public static final String createGouwubiRedEnvelopePath = "api/gouwubi_red_envelope/create_gouwubi_red_envelop.html";

    /**
     * 获取用户每日上限
     */
    public static final String userDayMaxLimitPath = "api/v182.social_circle/get_user_day_max_limit.html";

    /**
     * 获取购物币红包信息
     */
    public static final String gouwubiSingleRedEnvelopeDetailPath = "api/gouwubi_red_envelope/get_single_red_envelope_detail.html";

    /**
     * 领取单个购物币红包
     */
    public static final String openGouwubiSingleRedEnvelopePath = "api/gouwubi_red_envelope/open_single_red_envelope.html";

    /**
     * 购物币群红包点击
     */
    public static final String gouwubiGroupRedEnvelopeClickPath = "api/gouwubi_red_envelope/get_group_red_envelope_click.html";

    /**
     * 领取购物币红包
     */
    public static final String openGouwubiGroupRedEnvelopePath = "api/gouwubi_red_envelope/open_group_red_envelope.html";

    /**
     * 上传聊天图片
     */
    public static final String uploadImagePath = "api/im/upload_image.html";

    /**
     * 查询是否有新消息
     */
    public static final String hasNewMsgPath = "api/message/get_has_new_msg.html";

    /**
     * 获取自定义菜单
     */
    public static final String customerMenuPath = "api/common/get_customer_menu.html";

    /**
     * 上传计步数据
     */
    public static final String postUserStepsPath = "api/v190.common/post_user_steps.html";

    /**
     * 获取转账用户信息
     */
    public static final String transitionUserInfoPath = "api/user_money/get_transition_user_info.html";

    /**
     * 获取二维码状态
     */
    public static final String qrcodeStatePath = "api/user_money/get_qrcode_state.html";

    /**
     * 获取服务器时间戳
     */
    public static final String serverTimePath = "api/common/get_server_time.html";

    /**
     * 扫码转账到零钱
     */
    public static final String createQrcodeTransitionPath = "api/user_money/create_qrcode_transition.html";

    /**
     * 获取拼手气购物币红包详情
     */
    public static final String gouwubiGroupEnvelopeDetailPath = "api/gouwubi_red_envelope/get_group_envelope_detail.html";

    /**
     * 群主解散群
     */
    public static final String deleteGroupPath = "api/im/delete_group.html";

    /**
     * 获取邀请记录
     */
    public static final String inviterListPath = "api/invite/get_inviter_list.html";

    /**
     * 检测原密码是否一致
     */
    public static final String checkOldPaymentPwdPath = "api/user/check_old_payment_pwd.html";

    /**
     * 获取邀请说明
     */
    public static final String inviteRulePath = "api/invite/get_invite_rule.html";

    /**
     * 广告用户协议
     */
    public static final String adverAgreementPath = "mobile/user/adver_agreement.html";

    /**
     * 提交用户活跃度
     */
    public static final String submitUserActivePath = "api/common/submit_user_active.html";

    /**
     * 获取邀请落地页广告
     */
    public static final String inviteAdListPath = "api/invite/get_invite_ad_list.html";

    /**
     * 获取系统钱包记录
     */
    public static final String sysWalletListPath = "api/blockchain/bc_getuser_sys_wallet_list";

    /**
     * 获取第三方Token
     */
    public static final String cpsTokenPath = "api/v161.platform/get_cps_token.html";

    /**
     * 获取用户钱包
     */
    public static final String userWalletPath = "api/blockchain/bc_getuser_wallet";

    /**
     * 重置支付密码
     */
    public static final String resetPaymentPasswordPath = "api/user/reset_payment_password.html";

    /**
     * 获取钱包基本信息
     */
    public static final String issueInfoPath = "api/blockchain/bc_issueinfo";

    /**
     * 重新申请视频审核
     */
    public static final String postVideoReAuditPath = "api/video/post_video_re_audit.html";

    /**
     * 获取周围人的坐标
     */
    public static final String nearUserPath = "api/location/get_near_user";

    /**
     * 日志域名
     */
    public static final String logBaseUrl = "https://log.app-service.example/";

    /**
     * 修改支付密码
     */
    public static final String editPaymentPasswordPath = "api/user/edit_payment_password.html";

    /**
     * 获取重置支付密码短信
     */
    public static final String resetPaymentPwdPhoneCodePath = "api/phone_code/get_reset_payment_pwd_phone_code.html";

    /**
     * 校验忘记支付密码短信
     */
    public static final String checkForgetPaymentPwdPhoneCodePath = "api/user/check_forget_payment_pwd_phone_code.html";

    /**
     * 注销用户
     */
    public static final String destroyAccountPath = "api/user/destory_account.html";

    /**
     * 腾讯验证码页面
     */
    public static final String tcaptchaCodePath = "mobile/tcaptcha/app_tcaptcha_code.html";

    /**
     * 获取邀请基本信息
     */
    public static final String inviteBaseInfoPath = "api/invite/get_invite_base_info.html";

    /**
     * 好友收藏列表
     */
    public static final String imFavoriteListPath = "api/v180.user_favorite/get_im_favorite_list.html";

    /**
     * 设置隐身登录
     */
    public static final String postSetYinshenPath = "api/im/post_set_yinshen.html";

    /**
     * 获取红包支付
     */
    public static final String redPayInfoPath = "api/v181.news/get_red_pay_info.html";

    /**
     * 备份私钥
     */
    public static final String backupPrivateKeyPath = "api/blockchain/bc_backup_privatekey";

    /**
     * 批量删除文章
     */
    public static final String batchDeleteNewsPath = "api/v180.user/batch_delete_news.html";

    /**
     * 清除位置
     */
    public static final String clearLocationPath = "api/location/user_clear_location";

    /**
     * 获取送礼列表
     */
    public static final String sendGiftListPath = "api/live/get_send_gift_list.html";
}
