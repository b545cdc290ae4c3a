/*
 * Declares no fields; it and its four public static nested types, Data, DataElements,
 * DataElementsResults and DataElementsResultsRect, are all empty TeaModel subclasses, and none
 * holds another.
 */
package com.aliyun.facebody20191230.models;

import com.aliyun.tea.TeaModel;

public class DeepfakeFaceResponseBody extends TeaModel {
    public static class DeepfakeFaceResponseBodyData extends TeaModel {
    }

    public static class DeepfakeFaceResponseBodyDataElements extends TeaModel {
    }

    public static class DeepfakeFaceResponseBodyDataElementsResults extends TeaModel {
    }

    public static class DeepfakeFaceResponseBodyDataElementsResultsRect extends TeaModel {
    }
}
