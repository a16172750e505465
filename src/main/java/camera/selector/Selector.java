package camera.selector;

import app.camera.api.CameraDescriptor;

import java.util.List;

/**
 * Strategy for choosing one candidate. ParameterSet falls back to NullSelector when none is set.
 */
public interface Selector<T> {
    /**
     * 根据集合选择一个
     * @param set 候选集合
     * @param descriptor 相机描述文件
     * @return 选中的元素
     */
    T select(List<T> set, CameraDescriptor descriptor);
}
