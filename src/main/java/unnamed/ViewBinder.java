package unnamed;

import android.view.View;

/**
 * 控件绑定者基类
 */
public abstract class ViewBinder {
    /**
     * 绑定控件
     */
    public abstract void bindView(View root);
}
