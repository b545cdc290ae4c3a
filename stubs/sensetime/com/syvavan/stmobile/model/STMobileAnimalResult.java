// Stand-in for the SenseTime SenseME SDK (renamed to com.syvavan.stmobile; native, not served) STMobileAnimalResult: the animal
// faces found in a frame (the stand-in finds none).
package com.syvavan.stmobile.model;

public class STMobileAnimalResult {
}
