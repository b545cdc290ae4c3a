/*
 * Declares no fields of its own. It and its four nested public static types, Data, DataElements,
 * DataElementsResults and DataElementsResultsRect, are each empty TeaModel subclasses, and none of
 * them references another.
 */
package com.aliyun.facebody20191230.models;

import com.aliyun.tea.TeaModel;

public class DetectInfraredLivingFaceResponseBody extends TeaModel {
    public static class DetectInfraredLivingFaceResponseBodyData extends TeaModel {
    }

    public static class DetectInfraredLivingFaceResponseBodyDataElements extends TeaModel {
    }

    public static class DetectInfraredLivingFaceResponseBodyDataElementsResults extends TeaModel {
    }

    public static class DetectInfraredLivingFaceResponseBodyDataElementsResultsRect extends TeaModel {
    }
}
