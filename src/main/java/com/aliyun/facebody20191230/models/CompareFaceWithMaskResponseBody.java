/*
 * Declares no fields; its nested Data type is also an empty TeaModel.
 */
package com.aliyun.facebody20191230.models;

import com.aliyun.tea.TeaModel;

public class CompareFaceWithMaskResponseBody extends TeaModel {
    public static class CompareFaceWithMaskResponseBodyData extends TeaModel {
    }
}
