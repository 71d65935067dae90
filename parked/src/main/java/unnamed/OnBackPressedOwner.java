package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * 提供后退事件分发器的所有者
 */
public interface OnBackPressedOwner extends FragmentOwner {
    /**
     * @return 后退监听分发器
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
