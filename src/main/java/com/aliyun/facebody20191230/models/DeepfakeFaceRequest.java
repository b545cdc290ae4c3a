/*
 * Empty TeaModel subclass whose nested Tasks type is likewise empty.
 */
package com.aliyun.facebody20191230.models;

import com.aliyun.tea.TeaModel;

public class DeepfakeFaceRequest extends TeaModel {
    public static class DeepfakeFaceRequestTasks extends TeaModel {
    }
}
