// Stand-in for TakePhoto (not served): asked before each TakePhoto call whether permissions let it run.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
