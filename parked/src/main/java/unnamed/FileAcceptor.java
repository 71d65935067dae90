package unnamed;

import java.io.File;

/**
 * 文件接收器
 */
public interface FileAcceptor<T> {
    /**
     * 接收文件
     *
     * @param source  来源
     * @param zipFile 文件
     */
    boolean accept(T source, File zipFile, EncodeOptions options);
}
