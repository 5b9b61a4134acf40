/*
 * Response body of getGuidesBySku, carrying full GuideDto records in the guides array rather than
 * previews.
 */
package com.selvavik.app.apis.dtos;

@SuppressWarnings("unused")
public class GuidesResponseDto extends ApiResponseDto {
    private GuideDto[] guides;

    public GuideDto[] getGuides() {
        return guides;
    }
    public void setGuides(GuideDto[] guides) {
        this.guides = guides;
    }
}
