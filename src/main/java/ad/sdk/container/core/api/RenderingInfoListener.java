package ad.sdk.container.core.api;

/**
 * 广告视图渲染信息回调（由 AdViewController.setListener 注册）
 */
public interface RenderingInfoListener {
}
