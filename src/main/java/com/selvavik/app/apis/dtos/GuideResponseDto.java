/*
 * Response body of getGuide and getGuideByOldId, adding one GuideDto to ApiResponseDto.
 */
package com.selvavik.app.apis.dtos;

@SuppressWarnings("unused")
public class GuideResponseDto extends ApiResponseDto {
    private GuideDto guide;

    public GuideDto getGuide() {
        return guide;
    }
    public void setGuide(GuideDto guide) {
        this.guide = guide;
    }
}
