/*
 * Response body of the IGuideEndpoint list queries, adding a guidelist array of GuidePreviewDto
 * entries to ApiResponseDto.
 */
package com.selvavik.app.apis.dtos;

@SuppressWarnings("unused")
public class GuideListResponseDto extends ApiResponseDto {
    private GuidePreviewDto[] guidelist;

    public GuidePreviewDto[] getGuidelist() {
        return guidelist;
    }

    public void setGuidelist(GuidePreviewDto[] guidelist) {
        this.guidelist = guidelist;
    }
}
