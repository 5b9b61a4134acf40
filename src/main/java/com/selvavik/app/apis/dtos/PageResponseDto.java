package com.selvavik.app.apis.dtos;

/**
 * A fixed page (imprint or privacy) as HTML text.
 */
@SuppressWarnings("unused")
public class PageResponseDto extends ApiResponseDto {
    /**
     * Null when the response has no page object, so check it before calling getText.
     */
    private PageDto page;

    public PageDto getPage() {
        return page;
    }

    public static class PageDto {
        private String text;

        public String getText() {
            return text;
        }
    }
}
